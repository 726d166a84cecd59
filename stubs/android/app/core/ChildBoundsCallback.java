/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.view.View;

/** RecyclerView's ViewBoundsCheck.Callback, under the names each merged class gives its methods. */
public interface ChildBoundsCallback {
    default int getViewLeft(View view) {
        return 0;
    }

    default int getViewRight(View view) {
        return 0;
    }

    default View getViewAt(int index) {
        return null;
    }

    default int available() {
        return 0;
    }

    default int getItemCount() {
        return 0;
    }

    default int getChildStart(View view) {
        return 0;
    }

    default int getChildEnd(View view) {
        return 0;
    }

    default View getChildAt(int index) {
        return null;
    }

    default int getAvailableSpace() {
        return 0;
    }

    default int getParentStart() {
        return 0;
    }
}
