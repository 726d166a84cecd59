/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** OkHttp's ResponseBody. */
public class ResponseBodyData {
    public BomReader cachedReader;

    public ByteSource source() {
        return null;
    }

    public MediaKind contentType() {
        return null;
    }

    public void close() {
    }
}
