/*
 * Routes the payment screen's two loads to the activity by the kind byte and ignores replies once
 * the activity is finishing or its binding is null. A missing wallet balance is ignored silently.
 * A missing pay-info reply, whether an error code, an empty body or a network failure, calls
 * showPayInfoFailed.
 */
package app.core;

import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletBalanceResponse;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The payment screen's loads: kind 0 the wallet balance, 1 the receiving numbers. Without the
 * numbers the screen says so and offers a retry.
 */
public final class PaymentActivityCallback implements Callback {
    public final byte kind;
    public final PaymentActivity activity;

    public PaymentActivityCallback(PaymentActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (activity.isFinishing() || activity.binding == null) return;
        // Error codes are treated like an empty body, so one null check covers both.
        Object body = response.isSuccessful() ? response.body() : null;
        if (kind == 0) {
            if (body != null) activity.showWallet(((WalletBalanceResponse) body).available);
        } else if (body != null) {
            activity.showPayInfo((ManualPayInfoResponse) body);
        } else {
            activity.showPayInfoFailed();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Wallet failures stay silent; only kind 1 reports a failure.
        if (activity.isFinishing() || activity.binding == null || kind == 0) return;
        activity.showPayInfoFailed();
    }
}
