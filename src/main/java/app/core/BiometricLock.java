package app.core;

import android.os.Build;
import android.os.Handler;

import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public abstract class BiometricLock {
    public static boolean lockEnabled;

    public static boolean prompting;
    public static final ArrayList pendingCallbacks = new ArrayList();

    public static int authState = 0;

    /**
     * Returns true when the caller may go ahead now. False means onAuthenticated waits in
     * pendingCallbacks until runPendingCallbacks drains it.
     */
    public static boolean authenticate(final LockContext activity, final Runnable onAuthenticated, final MultiCallback listener) {
        if (!lockEnabled || !((PreferenceStore) SecureStore.getInstance(activity).preferences).getBoolean("biometric_lock", false)) {
            return true;
        } else if (new BiometricStatus(new BiometricEnvironment(activity, (byte) 0)).canAuthenticate() != 0) {
            runPendingCallbacks();
            return true;
        }
        // The contains check stops a callback that is passed again from running twice.
        if (onAuthenticated != null && !pendingCallbacks.contains(onAuthenticated))
            pendingCallbacks.add(onAuthenticated);
        // Only one prompt runs at a time; later callers only add their callback.
        if (prompting)
            return false;
        prompting = true;
        Executor executor;
        // API 28 and up uses MainThreadExecutors; older versions post to a Handler on the main
        // looper.
        if (Build.VERSION.SDK_INT >= 28)
            executor = MainThreadExecutors.forContext(activity);
        else
            executor = new HandlerBackedExecutor(new Handler(activity.getMainLooper()), (byte) 4);
        BiometricAuthHandler biometricPrompt = new BiometricAuthHandler(activity, executor, new LockPromptCallback(listener, (byte) 0));
        PromptInfoBuilder build = new PromptInfoBuilder();
        build.title = activity.getString(R.string.app_lock_title);
        build.subtitle = activity.getString(R.string.app_lock_subtitle);
        build.negativeButton = activity.getString(R.string.action_cancel);
        build.allowedAuthenticators = 255;
        build.confirmationRequired = false;
        biometricPrompt.authenticate(build.build());
        return false;
    }

    /**
     * Clears lockEnabled, so later authenticate calls return true at once. The queue is copied and
     * cleared before running, so a callback that calls authenticate doesn't change the list being
     * iterated.
     */
    public static void runPendingCallbacks() {
        lockEnabled = false;
        prompting = false;
        ArrayList<Runnable> list = new ArrayList<Runnable>(pendingCallbacks);
        pendingCallbacks.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
    }
}
