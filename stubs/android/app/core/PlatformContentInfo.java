/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

/** InputContentInfoCompat's platform implementation. */
public class PlatformContentInfo {
    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
