/*
 * Retrofit callback that ends a payment submission in PaymentActivity. It hides the progress
 * indicator, then either re-enables the submit controls and shows an error, or hands control to
 * onPaymentSucceeded on success. Mode 0 also manages the wallet button and may reload the wallet
 * after a refusal. The other mode highlights the input field that a refusal reason points to.
 */
package app.core;

import android.widget.Button;
import android.widget.EditText;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.ManualPaySubmitResponse;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network callbacks for {@link PaymentActivity}'s payment submissions.
 * Mode 0 handles the wallet payment, any other mode the manual payment.
 */
public final class PaymentCallback implements Callback {

    /** Selects which callback this instance carries. */
    public final byte mode;

    public final PaymentActivity activity;

    public PaymentCallback(PaymentActivity a, byte mode) {
        this.mode = mode;
        this.activity   =a;
    }

    /**
     * Called when the request fails before a response arrives.
     *
     * @param call      The failed call.
     * @param throwable The error that occurred.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Progress is hidden before the binding check, so it disappears even when no binding is
        // present.
        ProgressUtils.hideProgress(activity);
        final PaymentBinding b = activity.binding;
        if (b == null) return;
        switch (mode) {
            case 0 -> {
                // Clearing submitting together with re-enabling the buttons lets the user submit
                // again.
                activity.submitting = false;
                ((Button) b.payButton).setEnabled(true);
                ((Button) b.walletButton).setEnabled(true);
                activity.showMessage(activity.getString(R.string.err_network));
            }
            default -> {
                activity.submitting = false;
                ((Button) b.payButton).setEnabled(true);
                activity.showMessage(activity.getString(R.string.err_network));
            }
        }
    }

    /**
     * Called when a response arrives, whether it reports success or not.
     *
     * @param call     The completed call.
     * @param response The response received.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ProgressUtils.hideProgress(activity);
        final PaymentBinding b = activity.binding;
        if (b == null) return;
        // Both modes read the body as ManualPaySubmitResponse; Retrofit leaves body() null for
        // non-2xx responses, and the checks below cover that case.
        final ManualPaySubmitResponse body = (ManualPaySubmitResponse) response.body();
        final boolean ok;
        final String reason;
        switch (mode) {
            case 0 -> {
                // Success needs all three: a 2xx status, a body, and body.ok true. An HTTP 200
                // whose body has ok false is treated as a refusal.
                ok = response.isSuccessful() && body != null && body.ok;
                if (ok) {
                    activity.onPaymentSucceeded();
                } else {
                    reason = body == null ? null : body.reason;
                    activity.submitting = false;
                    ((Button) b.payButton).setEnabled(true);
                    ((Button) b.walletButton).setEnabled(true);
                    // insufficient_balance gets its own wallet message; every other reason, null
                    // included, goes through reasonMessage.
                    activity.showMessage( "insufficient_balance".equals(reason) ?
                                    activity.getString(R.string.pay_wallet_short) :
                                    activity.reasonMessage(reason));
                    // The reload reuses PaymentActivityCallback in mode 0 and runs only when the
                    // activity asks for it.
                    if (activity.shouldReloadWallet())
                        ApiClient.getInstance(activity).getService().getWallet().enqueue(new PaymentActivityCallback(activity, (byte) 0));
                }
            }
            default -> {
                ok = response.isSuccessful() && body != null && body.ok;
                if (ok) {
                    activity.onPaymentSucceeded();
                } else {
                    // Only the pay button is re-enabled here; this mode does not touch the wallet
                    // button.
                    activity.submitting = false;
                    ((Button) b.payButton).setEnabled(true);
                    reason = body == null ? null : body.reason;
                    activity.showMessage( activity.reasonMessage(reason));
                    // Flag and focus the matching field so the user can fix it.
                    if (reason != null)
                        switch (reason) {
                            // A number mismatch points to the sender number field.
                            case "number_mismatch" -> {
                                ((EditText) b.senderNumberInput).setError(activity.getString(R.string.pay_err_field_number));
                                ((EditText) b.senderNumberInput).requestFocus();
                            }
                            // These three reasons point to the transaction id field; any other
                            // reason only shows the message.
                            case "trx_already_used", "sms_not_found", "sms_already_used" -> {
                                ((EditText) b.trxIdInput).setError(activity.getString(R.string.pay_err_field_trx));
                                ((EditText) b.trxIdInput).requestFocus();
                            }
                        }
                }
            }
        }
    }
}
