package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity;
import com.galnonor.banglacommercebd.ui.wallet.TopUpActivity;

/**
 * The order-confirm wallet dialog's actions (OrderConfirmRunnable): 0 confirm the order,
 * 1 top up the wallet first, 2 cancel the order instead. Each closes the dialog.
 */
public final class WalletDialogHandler implements View.OnClickListener {
    public final SupplierOrderDetailActivity activity;
    public final Dialog dialog;
    public final byte kind;

    public WalletDialogHandler(SupplierOrderDetailActivity activity, Dialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                activity.updateStatus("confirm");
                return;
            case 1:
                activity.startActivity(new Intent(activity, TopUpActivity.class));
                return;
            default:
                activity.askCancel();
        }
    }
}
