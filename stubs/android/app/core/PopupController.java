/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.widget.PopupWindow;

/** AppCompat's MenuPopupHelper. */
public class PopupController {
    public PopupWindow window;

    public boolean isShowing() {
        return false;
    }
}
