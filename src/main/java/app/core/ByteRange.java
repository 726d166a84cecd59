/*
 * Holds a start and an end offset as an immutable pair of longs.
 */
package app.core;

public final class ByteRange {
    public final long endOffset;
    public final long startOffset;

    public ByteRange(long start, long end, int i) {
        this.startOffset = start;
        this.endOffset = end;
    }
}
