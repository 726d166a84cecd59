/*
 * Calls payWithWallet on any click, without checking which button was pressed or the kind, so it
 * fits only a button meant to confirm.
 */
package app.core;

import android.content.DialogInterface;

import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;

/** Kind 1: the wallet-payment confirmation pays from the wallet. */
public final class PaymentDialogListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final PaymentActivity activity;

    public PaymentDialogListener(PaymentActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.payWithWallet();
    }
}
