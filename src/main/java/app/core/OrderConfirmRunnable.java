/*
 * Runs one supplier order action on the activity, chosen by kind: 0 confirms, 1 sends the "ship"
 * status, and any other kind sends "deliver". Confirming sends "confirm" directly when the order
 * holds no escrow. Otherwise it opens a dialog showing income, escrow minus income, and the escrow
 * total. It then offers confirm when the wallet covers the escrow, or top-up and cancel when it
 * does not, through WalletDialogHandler kinds 0, 1 and 2.
 */
package app.core;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;
import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity;

public final class OrderConfirmRunnable implements Runnable {
    public final byte kind;
    public final SupplierOrderDetailActivity activity;
    public OrderConfirmRunnable(SupplierOrderDetailActivity supplierOrderDetailActivity, byte b) {
        this.kind = b;
        this.activity = supplierOrderDetailActivity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        SupplierOrderDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The order must already be loaded, since kind 0 reads it without a null check.
                SupplierOrderListResponse.Order order = activity.order;
                long escrowAmount = order.escrowAmount;
                long walletAvailable = order.walletAvailable;
                // An escrow of zero or less skips the dialog entirely.
                if (escrowAmount <= 0) {
                    activity.updateStatus("confirm");
                    return;
                }
                // Equality counts as enough: a wallet of 1200 against an escrow of 1200 gets the
                // confirm layout.
                boolean enoughBalance = walletAvailable >= escrowAmount;
                long resellerIncome = order.resellerIncome;
                long deliveryCharge = order.deliveryCharge;
                // Floored at zero: escrow 1200 with income 300 shows 900, while income 1500 shows
                // 0 rather than a negative amount.
                long max = Math.max(0L, escrowAmount - resellerIncome);
                View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_wallet_low, null, false);
                ((TextView) inflate.findViewById(R.id.wlTitle)).setText(enoughBalance ? R.string.sod_confirm_title : R.string.sod_short_title);
                ((TextView) inflate.findViewById(R.id.wlProfit)).setText(MoneyFormat.format(resellerIncome));
                ((TextView) inflate.findViewById(R.id.wlCommission)).setText(MoneyFormat.format(max));
                ((TextView) inflate.findViewById(R.id.wlTotal)).setText(MoneyFormat.format(escrowAmount));
                TextView deliveryNoteView = (TextView) inflate.findViewById(R.id.wlDeliveryNote);
                // The note is filled and shown only when the charge was paid and is positive;
                // otherwise it keeps the layout's own visibility.
                if (activity.order.deliveryChargePaid && deliveryCharge > 0) {
                    deliveryNoteView.setText(activity.getString(R.string.wl_delivery_note, MoneyFormat.format(deliveryCharge)));
                    deliveryNoteView.setVisibility(0);
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(inflate);
                // Window setup is skipped when the dialog has no window; otherwise the background
                // becomes transparent, the width fills the parent and the height wraps the
                // content.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.getWindow().setLayout(-1, -2);
                }
                TextView shortfallView = (TextView) inflate.findViewById(R.id.wlShortfall);
                TextView topupView = (TextView) inflate.findViewById(R.id.wlTopup);
                TextView cancelOrderView = (TextView) inflate.findViewById(R.id.wlCancelOrder);
                TextView confirmView = (TextView) inflate.findViewById(R.id.wlConfirm);
                // With enough wallet balance only the confirm action is offered; otherwise top-up or cancel.
                if (enoughBalance) {
                    shortfallView.setVisibility(8);
                    topupView.setVisibility(8);
                    cancelOrderView.setVisibility(8);
                    confirmView.setVisibility(0);
                    confirmView.setOnClickListener(new WalletDialogHandler(activity, dialog, (byte) 0));
                } else {
                    // Shows the wallet balance and the missing amount, so a wallet of 500 against
                    // an escrow of 1200 shows 700 missing. The confirm view's visibility is not
                    // set on this path and stays as the layout defines it.
                    shortfallView.setText(activity.getString(R.string.wl_shortfall, MoneyFormat.format(walletAvailable), MoneyFormat.format(escrowAmount - walletAvailable)));
                    topupView.setOnClickListener(new WalletDialogHandler(activity, dialog, (byte) 1));
                    cancelOrderView.setOnClickListener(new WalletDialogHandler(activity, dialog, (byte) 2));
                }
                // In both layouts the dismiss view gets DismissListener kind 5 bound to this
                // dialog.
                inflate.findViewById(R.id.wlDismiss).setOnClickListener(new DismissListener(dialog, (byte) 5));
                dialog.show();
                return;
            case 1:
                activity.updateStatus("ship");
                return;
            default:
                activity.updateStatus("deliver");
                return;
        }
    }
}
