/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;

/** RecyclerView.LayoutManager. */
public class RecyclerLayoutManager {
    public int height;

    public int getChildCount() {
        return 0;
    }

    public int getPaddingBottom() {
        return 0;
    }

    public View getChildAt(int index) {
        return null;
    }
}
