/*
 * Handles a dialog button press by running one of six actions chosen by a type byte. Each action
 * casts the stored host activity and payload to the types it needs. Cases 0 and 2 delete an
 * address or a session, 1 and 3 cancel an order with a typed reason, 4 opens payment, and any
 * other value submits a withdrawal password. Requests go out asynchronously through enqueue, each
 * with a callback built from the host and a selector byte.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.Address;
import com.galnonor.banglacommercebd.data.model.api.CancelOrderRequest;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;

/**
 * The caller must pair each type with the matching activity and payload type, or the casts in
 * onClick throw ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values above 4 all take the withdrawal branch.
     */
    public final byte type;
    public final BaseActivity target;
    public final Object payload;

    public DialogClickListener(BaseActivity obj, Object obj2, byte b) {
        this.type = b;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte type = this.type;
        Object obj = this.payload;
        BaseActivity host = this.target;
        switch (type) {
            case 0:
                AddressesActivity addressesActivity = (AddressesActivity) host;
                Address address = (Address) obj;
                // Only the address id is sent; the response goes to a callback on the same
                // activity with selector 8.
                ApiClient.getInstance(addressesActivity).getService().deleteAddress(address.id).enqueue(new SecureStore(addressesActivity, (byte) 8));
                return;
            case 1:
                OrderTrackActivity orderTrackActivity = (OrderTrackActivity) host;
                EditText editText = (EditText) obj;
                // Because the text is trimmed, a reason of only spaces counts as empty: the
                // need-reason error is shown and nothing is sent.
                String trim = editText.getText().toString().trim();
                if (trim.isEmpty()) {
                    orderTrackActivity.showError(orderTrackActivity.getString(R.string.sod_cancel_need_reason));
                    return;
                } else {
                    // The button is disabled before the request, so the user cannot press cancel
                    // again while the request is in flight.
                    orderTrackActivity.binding.cancelButton.setEnabled(false);
                    ProgressUtils.showProgress(orderTrackActivity);
                    ApiClient.getInstance(orderTrackActivity).getService().cancelResellerOrder(orderTrackActivity.orderId, new CancelOrderRequest(trim)).enqueue(new TaskDispatcher2(orderTrackActivity, (byte) 19));
                    return;
                }
            case 2:
                SessionsActivity sessionsActivity = (SessionsActivity) host;
                SessionListResponse.Session session = (SessionListResponse.Session) obj;
                ApiClient.getInstance(sessionsActivity).getService().deleteSession(session.id).enqueue(new TaskDispatcher2(sessionsActivity, (byte) 27));
                return;
            case 3:
                SupplierOrderDetailActivity supplierOrderDetailActivity = (SupplierOrderDetailActivity) host;
                EditText editText2 = (EditText) obj;
                String trim2 = editText2.getText().toString().trim();
                if (TextUtils.isEmpty(trim2)) {
                    supplierOrderDetailActivity.showError(supplierOrderDetailActivity.getString(R.string.sod_cancel_need_reason));
                    return;
                } else {
                    // The flag is set before the call and not cleared here, so further presses do
                    // nothing until other code resets it.
                    if (supplierOrderDetailActivity.cancelling) {
                        return;
                    }
                    supplierOrderDetailActivity.cancelling = true;
                    ProgressUtils.showProgress(supplierOrderDetailActivity);
                    ApiClient.getInstance(supplierOrderDetailActivity).getService().cancelSupplierOrder(supplierOrderDetailActivity.orderId, new CancelOrderRequest(trim2)).enqueue(new SupplierOrderCallback(supplierOrderDetailActivity, (byte) 1));
                    return;
                }
            case 4:
                VerifyResellerActivity verifyResellerActivity = (VerifyResellerActivity) host;
                String str = (String) obj;
                Intent intent = new Intent(verifyResellerActivity, (Class<?>) PaymentActivity.class);
                // Request code 4101 lets the activity recognise this payment's result in
                // onActivityResult, and the payload string is sent as the payment reference.
                intent.putExtra("pay_amount", verifyResellerActivity.verificationFee);
                intent.putExtra("pay_purpose", "verify_fee");
                intent.putExtra("pay_ref", str);
                verifyResellerActivity.startActivityForResult(intent, 4101);
                return;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity) host;
                EditText editText3 = (EditText) obj;
                // A null getText() becomes an empty string, so the check below shows the
                // password-required error instead of throwing. The password is not trimmed.
                String password = editText3.getText() == null ? "" : editText3.getText().toString();
                if (password.isEmpty()) {
                    withdrawActivity.showError(withdrawActivity.getString(R.string.wd_password_required));
                    return;
                } else {
                    withdrawActivity.submitWithdrawal(password);
                    return;
                }
        }
    }
}
