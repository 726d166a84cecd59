/*
 * Handles biometric prompt results for two screens, picked by the mode byte given at construction.
 * In mode 0, success releases BiometricLock's pending callbacks; an error either releases them too
 * or keeps the app locked behind a retry-or-exit dialog. In any other mode, success submits the
 * withdrawal, and error 13 (BiometricPrompt's negative-button code) falls back to the password
 * prompt.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;

/**
 * Mode 0 serves the app lock, with a MultiCallback target whose own target is a FragmentActivity. Any
 * other mode expects a WithdrawActivity.
 */
public final class ActionCallback extends BiometricPrompt.AuthenticationCallback {
    public final byte mode;
    public final Object target;

    public ActionCallback(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                BiometricLock.runPendingCallbacks();
                return;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity) obj;
                withdrawActivity.submitWithdrawal(null);
                return;
        }
    }

    @Override
    public final void onAuthenticationError(int resultCode, CharSequence errString) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                // Cleared first so that every error path, including the early returns below,
                // leaves the flag false.
                BiometricLock.prompting = false;
                // In androidx.biometric, codes 1, 11 and 12 mean hardware unavailable, no
                // biometrics enrolled and hardware not present; a device that cannot authenticate
                // is let through rather than held at the lock dialog.
                if (resultCode == 11 || resultCode == 12 || resultCode == 1) {
                    BiometricLock.runPendingCallbacks();
                    return;
                }
                FragmentActivity owner = (FragmentActivity) ((MultiCallback) obj).target;
                // A dialog is only built for a live activity, because showing one on a finishing
                // or destroyed activity's window throws.
                if (owner.isFinishing()) {
                    return;
                }
                if (owner.isDestroyed()) {
                    return;
                }
                AlertDialog.Builder defaultActions = new AlertDialog.Builder(owner);
                defaultActions.setTitle(R.string.app_lock_title);
                defaultActions.setMessage(R.string.app_lock_needed);
                // Not cancelable, so the user must choose retry (listener mode 1) or exit
                // (listener mode 2) to leave the dialog.
                defaultActions.setCancelable(false);
                defaultActions.setPositiveButton(R.string.app_lock_retry, new DialogActionListener(owner, (byte) 1));
                defaultActions.setNegativeButton(R.string.app_lock_exit, new DialogActionListener(owner, (byte) 2));
                defaultActions.show();
                return;
            default:
                // In this mode, only result 13 calls askPassword(); every other result is ignored.
                if (resultCode == 13) {
                    WithdrawActivity withdrawActivity = (WithdrawActivity) obj;
                    withdrawActivity.askPassword();
                    return;
                }
                return;
        }
    }
}
