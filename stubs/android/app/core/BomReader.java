/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.nio.charset.Charset;

/** OkHttp's ResponseBody.BomAwareReader. */
public class BomReader {
    public BomReader(ByteSource source, Charset charset) {
    }
}
