package app.core;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class UuidBase64Generator {
    public static final byte BASE64_MASK = Byte.parseByte("00001111", 2);
    public static final byte VERSION_MASK = Byte.parseByte("01110000", 2);

    public static String randomBase64Id() {
        UUID randomUUID = UUID.randomUUID();
        // Seventeen bytes: the sixteen UUID bytes plus one slot for the moved byte.
        ByteBuffer allocate = ByteBuffer.wrap(new byte[17]);
        allocate.putLong(randomUUID.getMostSignificantBits());
        allocate.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = allocate.array();
        // Move the original first byte to the end, then keep its low four bits under the fixed 0111 prefix.
        array[16] = array[0];
        array[0] = (byte) ((array[0] & BASE64_MASK) | VERSION_MASK);
        // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING. Seventeen bytes encode to 23 characters, and
        // the first 22 keep 132 bits. This drops only the moved byte's low four bits, which
        // array[0] already holds, so no UUID bit is lost.
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
