/*
 * Static pass-through that sets a view's transition visibility directly.
 */
package app.core;

import android.view.View;

public abstract class ViewTransitionHelper {
    public static void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
