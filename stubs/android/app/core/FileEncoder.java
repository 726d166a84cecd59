/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.io.File;

/** Glide's Encoder. */
public interface FileEncoder {
    boolean writeStream(Object data, File file, EncodeOptions options);
}
