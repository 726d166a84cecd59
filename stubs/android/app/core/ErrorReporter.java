/* Stand-in: the plainest declaration of a renamed library type that only CompatHelper's library roles use. */
package app.core;

import android.graphics.Bitmap;

/** The hardware bitmap config that the gain-map workaround checks. */
public final class ErrorReporter {
    public static Bitmap.Config a() {
        return Bitmap.Config.HARDWARE;
    }
}
