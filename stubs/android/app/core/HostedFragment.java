/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.Intent;

/** A fragment. */
public class HostedFragment {
    public int fragmentId;

    public void deliverResult(int requestCode, int resultCode, Intent data) {
    }
}
