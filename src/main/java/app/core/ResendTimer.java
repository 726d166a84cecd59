/*
 * Counts down 60 seconds in one-second ticks for the OTP screen, showing the remaining whole
 * seconds in countdownText. When the countdown ends, it hides that text and shows the resend
 * button.
 */
package app.core;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.auth.OtpActivity;
import com.google.android.material.button.MaterialButton;

public final class ResendTimer extends CountDownTimer {

    public final OtpActivity activity;

    public ResendTimer(OtpActivity otpActivity) {
        super(60000L, 1000L);
        this.activity = otpActivity;
    }

    @Override
    public final void onFinish() {
        OtpActivity otpActivity = this.activity;
        ((TextView) otpActivity.binding.countdownText).setVisibility(8);
        ((MaterialButton) otpActivity.binding.resendButton).setVisibility(0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms remaining shows as 59.
        OtpActivity otpActivity = this.activity;
        ((TextView) otpActivity.binding.countdownText).setText(otpActivity.getString(R.string.resend_in, Long.valueOf(millisUntilFinished / 1000)));
    }
}
