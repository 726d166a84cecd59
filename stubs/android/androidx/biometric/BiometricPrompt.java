/*
 * Stand-in for androidx.biometric.BiometricPrompt. When BiometricManager reports no biometric, a
 * prompt fails at once with ERROR_NO_BIOMETRICS. Otherwise it shows a dialog standing for the
 * sensor: its positive button authenticates, the negative button gives ERROR_NEGATIVE_BUTTON and
 * cancelling gives ERROR_USER_CANCELED. Results arrive through the executor.
 */
package androidx.biometric;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/**
 * Settles each prompt through one alert dialog and the executor; any answer from canAuthenticate
 * other than BIOMETRIC_SUCCESS, not just the not-enrolled one, ends with ERROR_NO_BIOMETRICS,
 * while the library gives hardware and other failures their own error codes.
 */
public class BiometricPrompt {
    public static final int ERROR_USER_CANCELED = 10;
    public static final int ERROR_NO_BIOMETRICS = 11;
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    private final FragmentActivity activity;
    private final Executor executor;
    private final AuthenticationCallback callback;

    public BiometricPrompt(FragmentActivity activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptInfo info) {
        int status = BiometricManager.from(activity).canAuthenticate(info.allowedAuthenticators);
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            executor.execute(() -> callback.onAuthenticationError(ERROR_NO_BIOMETRICS, "No biometrics enrolled"));
            return;
        }
        DialogInterface.OnClickListener onClick = (d, which) -> executor.execute(() -> {
            if (which == DialogInterface.BUTTON_POSITIVE) callback.onAuthenticationSucceeded(new AuthenticationResult());
            else callback.onAuthenticationError(ERROR_NEGATIVE_BUTTON, info.negativeButtonText);
        });
        new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.subtitle)
                .setPositiveButton(android.R.string.ok, onClick)
                .setNegativeButton(info.negativeButtonText, onClick)
                .setOnCancelListener(d -> executor.execute(() -> callback.onAuthenticationError(ERROR_USER_CANCELED, "Cancelled")))
                .show();
    }

    /** Told how the prompt ended. */
    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }
    }

    /** A successful authentication. */
    public static class AuthenticationResult {
        AuthenticationResult() {
        }
    }

    /** What the prompt shows and accepts. */
    public static class PromptInfo {
        final CharSequence title, subtitle, negativeButtonText;
        final int allowedAuthenticators;

        PromptInfo(Builder b) {
            title = b.title;
            subtitle = b.subtitle;
            negativeButtonText = b.negativeButtonText;
            allowedAuthenticators = b.allowedAuthenticators;
        }

        public static class Builder {
            private CharSequence title, subtitle, negativeButtonText;
            private int allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK;

            public Builder setTitle(CharSequence title) {
                this.title = title;
                return this;
            }

            public Builder setSubtitle(CharSequence subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            public Builder setNegativeButtonText(CharSequence negativeButtonText) {
                this.negativeButtonText = negativeButtonText;
                return this;
            }

            public Builder setAllowedAuthenticators(int allowedAuthenticators) {
                this.allowedAuthenticators = allowedAuthenticators;
                return this;
            }

            /** The stand-in's sensor dialog always waits for a button, so this changes nothing. */
            public Builder setConfirmationRequired(boolean confirmationRequired) {
                return this;
            }

            /**
             * No check here: the library's build throws when the title is empty or, with no device
             * credential allowed, the negative button text is empty; this one accepts both.
             */
            public PromptInfo build() {
                return new PromptInfo(this);
            }
        }
    }
}
