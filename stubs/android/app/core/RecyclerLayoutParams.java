/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.graphics.Rect;
import android.view.ViewGroup;

/** RecyclerView.LayoutParams. */
public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }
}
