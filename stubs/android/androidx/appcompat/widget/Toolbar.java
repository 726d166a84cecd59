/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package androidx.appcompat.widget;

import app.core.MultiCallback;

/** AppCompat's Toolbar, with the fields the toolbar-menu roles read. */
public class Toolbar {
    public ActionMenuView d;
    public ActionMenuView menuView;
    public MenuHost J;
    public MultiCallback R;

    public boolean o() {
        return false;
    }

    /** androidx.core's MenuHostHelper. */
    public static class MenuHost {
        public Object f;
    }
}
