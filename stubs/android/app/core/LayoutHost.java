/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;

/** RecyclerView.LayoutManager. */
public class LayoutHost {
    public int layoutWidth;

    public View childAt(int index) {
        return null;
    }

    public int leftPadding() {
        return 0;
    }

    public int rightPadding() {
        return 0;
    }
}
