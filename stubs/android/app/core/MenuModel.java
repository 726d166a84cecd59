/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.Menu;

/** AppCompat's MenuBuilder. */
public interface MenuModel extends Menu {
}
