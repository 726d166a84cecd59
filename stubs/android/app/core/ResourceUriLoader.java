/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.res.Resources;

/** Glide's ResourceUriLoader. */
public class ResourceUriLoader implements DataLoader {
    public ResourceUriLoader(Resources resources, DataLoader uriLoader) {
    }
}
