/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.MenuItem;

/** AppCompat's menu callbacks, under the names each merged class gives them. */
public interface MenuCallback {
    default void onPrepareMenu(MenuModel menu) {
    }

    default boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    default boolean onMenuOpening(MenuModel menu) {
        return false;
    }

    default void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
    }
}
