/*
 * Chooses the scroll feedback implementation once at construction: a platform-backed one on API 35
 * and above, otherwise an inert placeholder.
 */
package app.core;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {

    public final ScrollFeedback scrollHelper;

    public NestedScrollHelper(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.scrollHelper = new PlatformScrollFeedback(nestedScrollView);
        } else {
            this.scrollHelper = new NoOpComponent((byte) 2);
        }
    }
}
