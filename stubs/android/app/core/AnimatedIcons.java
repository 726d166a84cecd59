/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.graphics.drawable.Drawable;

/** Starts an animated drawable. */
public final class AnimatedIcons {
    public static void start(Drawable drawable) {
    }
}
