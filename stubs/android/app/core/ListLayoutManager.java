/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;

/** RecyclerView.LayoutManager. */
public class ListLayoutManager {
    public int width;

    public View childAt(int index) {
        return null;
    }

    public int paddingLeft() {
        return 0;
    }

    public int paddingRight() {
        return 0;
    }
}
