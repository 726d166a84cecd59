/* Stand-in: the plainest declaration of a renamed library type that only CompatHelper's library roles use. */
package app.core;

import android.content.res.Configuration;

/** Configuration colour-mode accessors. */
public final class c {
    public static int c(Configuration configuration) {
        return configuration.colorMode;
    }

    public static void e(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
