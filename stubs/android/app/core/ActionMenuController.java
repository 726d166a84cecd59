/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** AppCompat's ActionMenuPresenter, under the names ResponseCallback uses. */
public class ActionMenuController extends OverflowMenuPresenter {
    public PopupController popup;

    public boolean hideMenu() {
        return false;
    }
}
