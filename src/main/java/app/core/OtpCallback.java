/*
 * Handles the replies of every sign-in request with one class and picks the activity method by the
 * kind byte. Each reply first hides the progress indicator and is then dropped if the activity is
 * finishing or destroyed, so a closed screen's views are never touched. A failed or empty reply
 * and a network failure both end in showError, with the message taken from the response or from
 * the throwable.
 */
package app.core;

import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyResponse;
import com.galnonor.banglacommercebd.data.model.api.PhoneStatusResponse;
import com.galnonor.banglacommercebd.ui.auth.OtpActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sign-in screen's answers: kind 0 phone status, 1 code sent, 2 code verified, 3 signed in
 * (register, set password or login). A refusal shows the server's reason and keeps the step.
 */
public final class OtpCallback implements Callback {
    public final OtpActivity activity;
    public final byte kind;

    public OtpCallback(OtpActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ProgressUtils.hideProgress(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The Callback is raw, so the body is cast by kind; a kind paired with the wrong request
        // would throw ClassCastException.
        Object body = response.body();
        if (!response.isSuccessful() || body == null) {
            activity.showError(AuthManager.parseError(response));
            return;
        }
        switch (kind) {
            case 0:
                activity.onPhoneStatus((PhoneStatusResponse) body);
                return;
            case 1:
                activity.onOtpSent();
                return;
            case 2:
                activity.onVerified(((OtpVerifyResponse) body).verificationToken);
                return;
            // Any kind outside 0 to 2 lands here, so kind 3 or any larger value expects an
            // AuthTokenResponse body.
            default:
                activity.onSignedIn((AuthTokenResponse) body);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ProgressUtils.hideProgress(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.showError(ProgressUtils.errorMessage(activity, t));
    }
}
