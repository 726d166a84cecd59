/*
 * Adds seeking to a byte-ordered input stream by marking the start of the stream and resetting to
 * it for backward seeks.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedInputStream extends ByteOrderedInputStream {
    public SeekableByteOrderedInputStream(InputStream inputStream) {
        super(inputStream);
        // A mark limit of Integer.MAX_VALUE keeps the start reachable by reset however far reading
        // goes. Streams without mark support are rejected.
        if (inputStream.markSupported()) {
            this.input.mark(Integer.MAX_VALUE);
            return;
        }
        Handlers.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        throw null;
    }

    public final void seek(long j) throws IOException {
        int i = this.position;
        // A backward seek resets and skips from the start, while a forward seek skips the
        // difference. At position 10, seek(4) resets and skips 4, and seek(15) skips 5.
        if (((long) i) > j) {
            this.position = 0;
            this.input.reset();
        } else {
            j -= (long) i;
        }
        skipFully((int) j);
    }

    public SeekableByteOrderedInputStream(byte[] bytes) {
        super(bytes);
        this.input.mark(Integer.MAX_VALUE);
    }
}
