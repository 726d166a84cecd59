/*
 * Receives the supplier sign-up's manual payment info and stores it on the activity. It replaces
 * the fee only with a positive registration fee, then refreshes the pay buttons on success and on
 * failure alike.
 */
package app.core;

import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The supplier sign-up's gateways and fee; the pay button follows them (refreshPayButtons). */
public final class ManualPayInfoCallback implements Callback {
    public final SupplierRegistrationActivity activity;

    public ManualPayInfoCallback(SupplierRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Nothing is stored on a closing screen, and the buttons are not refreshed.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (response.isSuccessful() && response.body() != null) {
            activity.payInfo = (ManualPayInfoResponse) response.body();
            // A missing fees block, or a fee of zero or less, keeps whatever feeAmount the
            // activity already had.
            if (activity.payInfo.fees != null && activity.payInfo.fees.supplierRegistration > 0) {
                activity.feeAmount = activity.payInfo.fees.supplierRegistration;
            }
        }
        // Runs even for an unsuccessful answer, so the buttons are redrawn from the state the
        // activity already has.
        activity.refreshPayButtons();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // On failure payInfo is left as it was and only the buttons are refreshed.
        activity.refreshPayButtons();
    }
}
