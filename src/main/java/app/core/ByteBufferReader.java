/*
 * Wraps a ByteBuffer to read raw bytes, unsigned bytes and big-endian unsigned shorts, skip ahead,
 * and feed an Integer into a MessageDigest. The no-argument constructor makes a four-byte buffer,
 * exactly one int wide, for the digest path; the other constructor wraps a given buffer.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements Readable, Digestible, Skippable {
    public final ByteBuffer buffer;

    @Override
    public final void release() {
    }

    public ByteBufferReader() {
        this.buffer = ByteBuffer.allocate(4);
    }

    public ByteBufferReader(ByteBuffer byteBuffer, byte mode) {
        this.buffer = byteBuffer;
        // mode 1 switches the buffer to big-endian order
        if (mode == 1) {
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }
    }

    @Override
    public final void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Integer num = (Integer) value;
        if (num == null) {
            return;
        }
        messageDigest.update(keyBytes);
        ByteBuffer byteBuffer = this.buffer;
        // Locked and rewound so concurrent digests don't interleave; putInt writes from position
        // 0, and array() returns the whole backing array.
        synchronized (byteBuffer) {
            ((Buffer) this.buffer).position(0);
            messageDigest.update(this.buffer.putInt(num.intValue()).array());
        }
    }

    @Override
    public final int read(byte[] bytes, int length) {
        ByteBuffer byteBuffer = this.buffer;
        int min = Math.min(length, byteBuffer.remaining());
        // Returns -1 once nothing is left or when length is 0.
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bytes, 0, min);
        return min;
    }

    @Override
    public final short readUnsignedByte() throws EndOfDataException {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.remaining() < 1) {
            throw new EndOfDataException();
        }
        return (short) (byteBuffer.get() & 255);
    }

    @Override
    public final int readUnsignedShort() throws EndOfDataException {
        // High byte first: 0x12 then 0x34 gives 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public final Object getBuffer() {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    @Override
    public final long skip(long count) {
        ByteBuffer byteBuffer = this.buffer;
        // Clamps to what remains: skipping 10 with 3 left advances 3 and returns 3.
        int min = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }
}
