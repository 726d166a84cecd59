/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

/** InputContentInfoCompat's compat implementation. */
public class CompatContentInfo {
    public CompatContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
    }

    public static CompatContentInfo wrapKeyset(Keyset keyset) {
        return null;
    }
}
