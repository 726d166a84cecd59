/* Stand-in: the plainest declaration of a renamed library type that only CompatHelper's library roles use. */
package app.core;

import android.os.Build;

/** Platform version check: Android O or later. */
public final class ViewFinder {
    public static boolean r() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
