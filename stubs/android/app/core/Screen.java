/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.Intent;

/** A fragment. */
public class Screen {
    public Object host;
    public int viewId;

    public void onResult(int requestCode, int resultCode, Intent data) {
    }
}
