/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.io.InputStream;

/** Glide's RecyclableBufferedInputStream. */
public class BufferedStream {
    public BufferedStream(InputStream in, BytePool pool) {
    }

    public void mark(int readLimit) {
    }

    public void reset() {
    }

    public void release() {
    }
}
