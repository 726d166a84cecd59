/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package androidx.appcompat.widget;

import app.core.ActionMenuController;

/** AppCompat's ActionMenuView. */
public class ActionMenuView {
    public ActionMenuController w;
}
