package app.core;

/** Process-wide state kept by ActivityLifecycleTracker. */
public final class AppState {

    /** Activities started and not yet stopped. */
    public static int startedActivities;

    /** Set when the last started activity stops: the app went to the background. */
    public static boolean wentToBackground;
}
