/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.nio.charset.Charset;

/** OkHttp's MediaType. */
public class MediaKind {
    public static Charset charsetOf(MediaKind mediaType) {
        return null;
    }
}
