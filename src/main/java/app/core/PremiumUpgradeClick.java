/*
 * Confirm handler for a dialog on LeaderIncentiveActivity. It closes the dialog, then opens
 * PaymentActivity with the fee as pay_amount and premium_upgrade as pay_purpose, and expects a
 * result under request code 4102.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;
import com.galnonor.banglacommercebd.ui.reseller.LeaderIncentiveActivity;

/** The premium-upgrade dialog's confirm: closes it and pays the fee (request 4102). */
public final class PremiumUpgradeClick implements View.OnClickListener {
    public final LeaderIncentiveActivity activity;
    public final Dialog dialog;
    public final long fee;

    public PremiumUpgradeClick(LeaderIncentiveActivity activity, Dialog dialog, long fee) {
        this.activity = activity;
        this.dialog = dialog;
        this.fee = fee;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before leaving, so the dialog is not still open behind the payment screen when
        // the user comes back.
        dialog.dismiss();
        Intent intent = new Intent(activity, PaymentActivity.class);
        // fee is a long, so the receiving screen must read this extra as a long under the same
        // key.
        intent.putExtra("pay_amount", fee);
        intent.putExtra("pay_purpose", "premium_upgrade");
        activity.startActivityForResult(intent, 4102);
    }
}
