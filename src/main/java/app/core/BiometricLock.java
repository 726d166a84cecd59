/*
 * Gates an action behind a biometric prompt: authenticate returns true when no prompt is needed,
 * otherwise it queues the Runnable and shows at most one prompt at a time. Static state is shared
 * by every caller: whether the lock is on, whether a prompt is showing, and the queued Runnables.
 * runPendingCallbacks turns the lock off, clears the prompting flag and runs each queued Runnable
 * once. It is called directly when the device cannot use weak biometrics.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public abstract class BiometricLock {
    public static boolean lockEnabled;

    public static boolean prompting;
    public static final ArrayList pendingCallbacks = new ArrayList();

    public static int authState = 0;

    public static boolean authenticate(final FragmentActivity activity, final Runnable onAuthenticated, final MultiCallback listener) {
        // Returns true when the static flag or the stored "biometric_lock" preference (default
        // false) is off; onAuthenticated is neither queued nor run here, so the caller must act on
        // the true result.
        if (!lockEnabled || !((SharedPreferences) SecureStore.getInstance(activity).delegate).getBoolean("biometric_lock", false)) {
            return true;
        } else if (BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
            // No usable weak biometric: this drains Runnables queued by earlier calls and disables
            // the lock, but the current onAuthenticated has not been added yet, so it is not run.
            runPendingCallbacks();
            return true;
        }
        // Duplicates are found by equals, so the same Runnable passed twice while waiting runs
        // only once.
        if (onAuthenticated != null && !pendingCallbacks.contains(onAuthenticated))
            pendingCallbacks.add(onAuthenticated);
        // A prompt is already showing, so this Runnable waits in the queue for that prompt's
        // outcome.
        if (prompting)
            return false;
        prompting = true;
        Executor executor;
        // API 28 and up uses the context's main executor; older versions post to a Handler on the main
        // looper.
        if (Build.VERSION.SDK_INT >= 28)
            executor = ContextCompat.getMainExecutor(activity);
        else
            executor = new Handler(activity.getMainLooper())::post;
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, new ActionCallback(listener, (byte) 0));
        BiometricPrompt.PromptInfo.Builder build = new BiometricPrompt.PromptInfo.Builder();
        build.setTitle(activity.getString(R.string.app_lock_title));
        build.setSubtitle(activity.getString(R.string.app_lock_subtitle));
        build.setNegativeButtonText(activity.getString(R.string.action_cancel));
        build.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // No extra confirm tap is required after a passive biometric match.
        build.setConfirmationRequired(false);
        biometricPrompt.authenticate(build.build());
        return false;
    }

    public static void runPendingCallbacks() {
        lockEnabled = false;
        prompting = false;
        // The queue is copied and cleared before running, so a Runnable that calls authenticate
        // again adds to an empty list rather than the one being iterated.
        ArrayList<Runnable> list = new ArrayList<Runnable>(pendingCallbacks);
        pendingCallbacks.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
    }
}
