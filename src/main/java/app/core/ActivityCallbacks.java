/*
 * Registers a new LifecycleReporter.Callbacks on the activity; calling twice registers two
 * separate instances.
 */
package app.core;

import android.app.Activity;

public final class ActivityCallbacks {
    public static void registerLifecycle(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new LifecycleReporter.Callbacks());
    }
}
