/*
 * Tracks activity lifecycle events for the app, but only when mode is 0; for any other mode every
 * callback returns without effect. In mode 0, each created activity is switched to edge-to-edge
 * drawing, with an insets listener on its content view. The started and stopped callbacks keep a
 * shared count of started activities in AppState. When that count drops to zero, the shared
 * wentToBackground flag is set; this class only sets the flag and leaves clearing it to other
 * code.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final byte mode;

    public ActivityLifecycleTracker(ComponentCallbacks2 componentCallbacks2, byte b) {
        this.mode = b;
    }

    private final void onCreateHook(Activity activity, Bundle bundle) {
    }

    private final void onDestroyHook(Activity activity) {
    }

    private final void onPauseHook(Activity activity) {
    }

    private final void onResumeHook(Activity activity) {
    }

    private final void onStartHook(Activity activity) {
    }

    private final void onStopHook(Activity activity) {
    }

    private final void onPreStartHook(Activity activity) {
    }

    private final void onSaveStateHook(Activity activity, Bundle bundle) {
    }

    private final void onRestoreStateHook(Activity activity, Bundle bundle) {
    }

    private final void onPostDestroyHook(Activity activity) {
    }

    private final void onPreDestroyHook(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Each early return below skips the remaining setup when the window or the content view is
        // absent, so an activity without a window is left untouched.
        switch (this.mode) {
            case 0:
                Window window = activity.getWindow();
                if (window != null) {
                    // Draw edge to edge and let the content view handle the insets
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    View content = window.getDecorView().findViewById(android.R.id.content);
                    if (content != null) {
                        Handlers insetsListener = new Handlers((byte) 23);
                        content.setOnApplyWindowInsetsListener(insetsListener);
                        // Asks for insets to be dispatched now, so the new listener receives them
                        // without waiting for a later layout pass.
                        content.requestApplyInsets();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        byte b = this.mode;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        byte b = this.mode;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        byte b = this.mode;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        byte b = this.mode;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 0:
                AppState.startedActivities++;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                // Clamped at zero so an extra stop cannot drive the count negative. With two
                // started activities, the first stop leaves 1 and the second leaves 0 and raises
                // the flag.
                int max = Math.max(0, AppState.startedActivities - 1);
                AppState.startedActivities = max;
                if (max == 0) {
                    AppState.wentToBackground = true;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
