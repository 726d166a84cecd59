/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

/** InputContentInfoCompat's compat implementation (also the keyset handle of the keyset methods). */
public class ContentInfoHandle {
    public ContentInfoHandle(Uri contentUri, ClipDescription description, Uri linkUri) {
    }

    public static ContentInfoHandle fromKeyset(KeysetProto keyset) {
        return null;
    }
}
