/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.nio.charset.Charset;

/** OkHttp's ResponseBody.BomAwareReader. */
public class SourceReader {
    public SourceReader(ByteSource source, Charset charset) {
    }
}
