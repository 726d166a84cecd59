/*
 * Handles both network answers of the supplier order screen, chosen by kind: loading the order and
 * cancelling it. Each answer first hides the progress indicator, then stops if the screen is
 * finishing or destroyed. A load that fails in any way shows an error and closes the screen. A
 * cancel answer clears the screen's cancelling flag, then either reports success, with any
 * refunded amount, and refreshes, or shows the server's message or a generic error.
 */
package app.core;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CancelOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.MessageResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderResponse;
import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The supplier order screen's answers: kind 0 the order itself, kind 1 its cancellation. */
public final class SupplierOrderCallback implements Callback {
    public final SupplierOrderDetailActivity activity;
    public final byte kind;

    public SupplierOrderCallback(SupplierOrderDetailActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The indicator is hidden before the lifecycle check, so it is dismissed even when the
        // rest is skipped.
        ProgressUtils.hideProgress(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        switch (kind) {
            case 0:
                // Without the order there is nothing to show, so the screen closes.
                if (response.isSuccessful() && response.body() != null) {
                    // The raw Callback type leaves the body untyped, so it is cast to the order
                    // reply expected for kind 0.
                    activity.showOrder((SupplierOrderResponse) response.body());
                } else {
                    activity.showError(AuthManager.parseError(response));
                    activity.finish();
                }
                return;
            default:
                // The flag is cleared on every cancel reply, successful or not.
                activity.cancelling = false;
                if (response.isSuccessful() && response.body() != null) {
                    long refunded = ((CancelOrderResponse) response.body()).refunded;
                    // A refund above zero picks the message with the formatted amount; zero or
                    // less picks the plain cancelled message.
                    activity.showMessage(refunded > 0 ? activity.getString(R.string.sod_cancelled_refund_fmt, MoneyFormat.format(refunded))
                            : activity.getString(R.string.sod_cancelled));
                    activity.refresh();
                    return;
                }
                // The server's message when it sent one, else the generic error.
                String message = null;
                try {
                    // A missing error body or JSON that cannot be parsed throws inside the try and
                    // leaves message null, which falls through to the generic error.
                    MessageResponse error = ApiClient.GSON.fromJson(response.errorBody().string(), MessageResponse.class);
                    if (error != null) message = error.message;
                } catch (Exception ignored) {
                }
                activity.showError(message != null ? message : activity.getString(R.string.err_unexpected));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ProgressUtils.hideProgress(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Kind 0 closes the screen, as in onResponse; any other kind is a failed cancel, which
        // keeps the screen open.
        if (kind == 0) {
            activity.showError(ProgressUtils.errorMessage(activity, t));
            activity.finish();
            return;
        }
        activity.cancelling = false;
        activity.showError(ProgressUtils.errorMessage(activity, t));
    }
}
