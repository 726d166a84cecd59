/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** OkHttp's ResponseBody. */
public class ResponseContent {
    public SourceReader reader;

    public ByteSource source() {
        return null;
    }

    public ContentType contentType() {
        return null;
    }

    public void close() {
    }
}
