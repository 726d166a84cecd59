package app.core;

/** Process-wide request flags. */
public final class PendingFlags {

    /** An app-update check or download is running; cleared when it ends. */
    public static boolean inFlight;
}
