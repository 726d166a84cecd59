/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** AppCompat's ActionMenuPresenter. */
public class OverflowMenuPresenter {
    public boolean isOverflowShowing() {
        return false;
    }
}
