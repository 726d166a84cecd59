/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;

/** RecyclerView's ViewBoundsCheck.Callback. */
public interface ChildBoundsCallback {
    default View getChildAt(int index) {
        return null;
    }

    default int getParentStart() {
        return 0;
    }

    default int getParentEnd() {
        return 0;
    }

    default int getChildStart(View view) {
        return 0;
    }

    default int getChildEnd(View view) {
        return 0;
    }
}
