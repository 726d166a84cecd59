/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;

/** RecyclerView's ViewBoundsCheck.Callback. */
public interface BoundsCallback {
    int getDistanceToBottom(View view);

    int getDistanceToTop(View view);

    int getMaxOffset();

    View getChildAt(int index);

    int getChildCount();
}
