/*
 * Runs phone sign-in on one screen as a series of steps, each shown by hiding the others: phone
 * number, SMS code, then password. checkPhone and the public handlers onPhoneStatus, onOtpSent,
 * onVerified and onSignedIn move the screen from step to step. Each request is enqueued with an
 * OtpCallback tagged 0 to 3, in the order the steps run. phone, mode and verificationToken are
 * shared across steps, so each later step depends on an earlier one having set them.
 */
package com.galnonor.banglacommercebd.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CustomerInfo;
import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpSendRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyRequest;
import com.galnonor.banglacommercebd.data.model.api.PhoneStatusRequest;
import com.galnonor.banglacommercebd.data.model.api.PhoneStatusResponse;
import com.galnonor.banglacommercebd.data.model.api.RegisterRequest;
import com.galnonor.banglacommercebd.data.model.api.SetPasswordRequest;

import app.core.ApiClient;
import app.core.ApiService;
import app.core.AuthManager;
import app.core.BaseActivity;
import app.core.OtpBinding;
import app.core.OtpCallback;
import app.core.ProgressUtils;
import app.core.ResendTimer;

/**
 * Signing in by phone number. A registered, verified number signs in with its password; a new
 * number is confirmed by an SMS code and then gets a name and password (register); a registered
 * number that is not verified, or a forgotten password, is confirmed the same way and gets a new
 * password. The session is then saved and the screen that asked for it (EXTRA_NEXT) opens.
 */
public class OtpActivity extends BaseActivity {
    /** The Intent to start once signed in. */
    public static final String EXTRA_NEXT = "next";
    /**
     * mode picks which request sendOtp and submit make and which labels and fields
     * showPasswordStep shows.
     */
    public static final int MODE_LOGIN = 0, MODE_REGISTER = 1, MODE_SET_PASSWORD = 2;

    public OtpBinding binding;
    /**
     * phone is set by checkPhone and reused by every later request; verificationToken is set only
     * by onVerified and sent by register and set-password, never by login.
     */
    public String phone, verificationToken;
    public int mode;
    public ResendTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OtpBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        timer = new ResendTimer(this);
        binding.continueButton.setOnClickListener(v -> checkPhone());
        binding.verifyButton.setOnClickListener(v -> verify());
        binding.resendButton.setOnClickListener(v -> sendOtp());
        binding.submitButton.setOnClickListener(v -> submit());
        // "Forgot password" is only visible in login mode; it switches to set-password so the code
        // is sent with the reset purpose.
        binding.forgotButton.setOnClickListener(v -> {
            mode = MODE_SET_PASSWORD;
            sendOtp();
        });
    }

    private ApiService api() {
        return ApiClient.getInstance(this).getService();
    }

    /**
     * The number is trimmed before matching, so surrounding spaces don't fail the check; the
     * trimmed value is what every later request sends.
     */
    public void checkPhone() {
        phone = binding.phoneInput.getText().toString().trim();
        if (!phone.matches(CustomerInfo.BD_PHONE)) {
            binding.phoneInput.setError(getString(R.string.wd_bad_number));
            binding.phoneInput.requestFocus();
            return;
        }
        ProgressUtils.hideKeyboard(this);
        ProgressUtils.showProgress(this);
        api().checkPhoneStatus(new PhoneStatusRequest(phone)).enqueue(new OtpCallback(this, (byte) 0));
    }

    /**
     * Only a number that is both registered and verified skips the SMS code. Any other number gets
     * a code: register if the number is unknown, set-password if it is registered but not
     * verified.
     */
    public void onPhoneStatus(PhoneStatusResponse status) {
        if (status.registered && status.verified) {
            mode = MODE_LOGIN;
            showPasswordStep();
            return;
        }
        mode = status.registered ? MODE_SET_PASSWORD : MODE_REGISTER;
        sendOtp();
    }

    public void sendOtp() {
        ProgressUtils.showProgress(this);
        // Every mode except register sends the "reset_password" purpose, which covers both
        // set-password paths.
        api().sendOtp(new OtpSendRequest(phone, mode == MODE_REGISTER ? "register" : "reset_password"))
                .enqueue(new OtpCallback(this, (byte) 1));
    }

    /** Shows the code step and starts the resend countdown. */
    public void onOtpSent() {
        binding.phoneStep.setVisibility(View.GONE);
        binding.passwordStep.setVisibility(View.GONE);
        binding.otpStep.setVisibility(View.VISIBLE);
        binding.infoText.setText(getString(R.string.otp_sent_fmt, phone));
        binding.resendButton.setVisibility(View.GONE);
        binding.countdownText.setVisibility(View.VISIBLE);
        // The countdown is cancelled and started again on each send, resends included.
        timer.cancel();
        timer.start();
    }

    public void verify() {
        String code = binding.otpInput.getText().toString().trim();
        // Only the length is checked here: "123" is rejected and "1234" goes to the server, which
        // judges the code itself.
        if (code.length() < 4) {
            binding.otpInput.setError(getString(R.string.otp_bad_code));
            binding.otpInput.requestFocus();
            return;
        }
        ProgressUtils.showProgress(this);
        api().verifyOtp(new OtpVerifyRequest(phone, code)).enqueue(new OtpCallback(this, (byte) 2));
    }

    public void onVerified(String token) {
        // The token is kept for the submit step; the countdown is stopped because the code step is
        // being left.
        verificationToken = token;
        timer.cancel();
        showPasswordStep();
    }

    /** The password step: a new account also asks for a name, signing in offers "forgot password". */
    public void showPasswordStep() {
        binding.phoneStep.setVisibility(View.GONE);
        binding.otpStep.setVisibility(View.GONE);
        binding.passwordStep.setVisibility(View.VISIBLE);
        binding.nameInput.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        binding.forgotButton.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        binding.infoText.setText(mode == MODE_LOGIN ? getString(R.string.otp_login_info, phone) : getString(R.string.otp_password_info));
        // Three labels for three modes; any mode other than login or register falls through to the
        // set-password label.
        binding.submitButton.setText(mode == MODE_LOGIN ? R.string.otp_login : mode == MODE_REGISTER ? R.string.otp_register : R.string.otp_set_password);
    }

    public void submit() {
        String password = binding.passwordInput.getText().toString();
        // The password is not trimmed, so spaces count toward the six characters.
        if (password.length() < 6) {
            binding.passwordInput.setError(getString(R.string.otp_password_short));
            binding.passwordInput.requestFocus();
            return;
        }
        String name = binding.nameInput.getText().toString().trim();
        // The name is read in every mode but is required only when registering, the only mode in
        // which its field is visible.
        if (mode == MODE_REGISTER && name.isEmpty()) {
            binding.nameInput.setError(getString(R.string.otp_name_needed));
            binding.nameInput.requestFocus();
            return;
        }
        ProgressUtils.hideKeyboard(this);
        ProgressUtils.showProgress(this);
        OtpCallback callback = new OtpCallback(this, (byte) 3);
        if (mode == MODE_LOGIN) {
            // Only login sends a device id, taken from the platform's ANDROID_ID setting.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            api().login(new LoginRequest(phone, password, deviceId)).enqueue(callback);
        } else if (mode == MODE_REGISTER) {
            // The account type is left to the server.
            api().register(new RegisterRequest(phone, verificationToken, password, name, null)).enqueue(callback);
        } else {
            // The final branch covers set-password, for both an unverified number and a forgotten
            // password.
            api().setPassword(new SetPasswordRequest(phone, verificationToken, password)).enqueue(callback);
        }
    }

    /** Saves the session (which also registers the push token) and opens the screen that asked for it. */
    public void onSignedIn(AuthTokenResponse tokens) {
        AuthManager.getInstance(this).saveSession(tokens);
        // Without a "next" Intent the screen just returns RESULT_OK to whoever started it.
        Intent next = getIntent().getParcelableExtra(EXTRA_NEXT);
        if (next != null) startActivity(next);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before onCreate has assigned the timer.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
