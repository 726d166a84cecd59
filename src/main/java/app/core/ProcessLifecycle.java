/*
 * Process-wide lifecycle singleton that counts resumed activities and reports through its own
 * registry.
 */
package app.core;

import android.os.Handler;

public final class ProcessLifecycle implements LifecycleProvider {
    @Override
    public final androidx.lifecycle.a getLifecycle() {
        return registry;
    }

    /**
     * Cleared after the first ON_RESUME dispatch; from then on, reaching one resumed activity only
     * cancels the pending pause.
     */
    public boolean firstResume = true;
    public boolean firstStart = true;

    /**
     * Only the step to exactly one resumed activity acts. The first such step dispatches
     * ON_RESUME, and every later one cancels a pending delayedPause on handler instead, so handler
     * must be set by then.
     */
    public final void activityResumed() {
        resumedCount++;
        if (resumedCount == 1) {
            if (firstResume) {
                registry.d(LifecycleEvent.ON_RESUME);
                firstResume = false;
            } else {
                Handler   h         = handler;
                h.removeCallbacks(delayedPause);
                return;
            }
        }
    }
    public static final ProcessLifecycle INSTANCE = new ProcessLifecycle();

    /**
     * Handler from which the pending {@link #delayedPause} is removed on resume.
     */
    public Handler handler;
    /**
     * Lifecycle reported for the whole process.
     */
    public final androidx.lifecycle.a registry;
    {
        registry = new androidx.lifecycle.a(this);
        delayedPause = new DispatchRunnable(this, (byte) 10);
        initializationListener = new TaskDispatcher2(this, (byte) 20);
    }
    public int              resumedCount;

    /**
     * Callback removed from {@link #handler} when an activity resumes.
     */
    public final DispatchRunnable       delayedPause;
    public int              startedCount;
    public final TaskDispatcher2 initializationListener;
}
