/*
 * Reads the biometric_lock flag from SecureStore's backing SharedPreferences and asks
 * BiometricManager whether a weak biometric can be checked. If either check fails,
 * WithdrawActivity.askPassword runs. Otherwise a BiometricPrompt is shown, and its result goes to
 * ActionCallback of kind 1.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;

/**
 * The withdraw confirmation's "yes": with the app lock on and a biometric the device can check,
 * the fingerprint confirms it (ActionCallback, "use password" falls back); otherwise the account
 * password does.
 */
public final class WithdrawConfirmListener implements DialogInterface.OnClickListener {
    public final WithdrawActivity activity;
    public final byte kind;

    public WithdrawConfirmListener(WithdrawActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires SecureStore's delegate to be a SharedPreferences; anything else throws
        // ClassCastException.
        SharedPreferences prefs = (SharedPreferences) SecureStore.getInstance(activity).delegate;
        // A missing flag reads as false, so a user who never turned the lock on goes straight to
        // the password.
        if (!prefs.getBoolean("biometric_lock", false) || BiometricManager.from(activity)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
            activity.askPassword();
            return;
        }
        // The prompt runs its callback on the main executor. Its negative button offers the
        // password route instead.
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new ActionCallback(activity, (byte) 1))
                .authenticate(new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(activity.getString(R.string.wd_confirm_title))
                        .setNegativeButtonText(activity.getString(R.string.wd_use_password))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                        .build());
    }
}
