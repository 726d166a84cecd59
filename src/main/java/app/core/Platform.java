/*
 * Picks a ByteCodec for each instance from the runtime: AndroidCodec with flag 1 when
 * AndroidDetector reports Android, AndroidCodec with flag 0 when only java.vendor matches, and
 * ContextHolder otherwise.
 */
package app.core;

public final class Platform {
    public static final Platform altInstance;
    public static final Platform defaultInstance;
    public final ByteCodec impl;

    static {
        defaultInstance = new Platform(new ByteSource4((byte) 18));
        altInstance = new Platform(new ByteSource4((byte) 19));
        // These five instances are created and dropped; only defaultInstance and altInstance are
        // kept.
        new Platform(new UnifiedHelper((byte) 19));
        new Platform(new ByteSource2((byte) 19));
        new Platform(new ByteSource2((byte) 18));
        new Platform(new ByteSource3((byte) 19));
        new Platform(new UnifiedHelper((byte) 18));
    }

    public Platform(ByteSource byteSource) {
        if (AndroidDetector.isAndroid()) {
            this.impl = new AndroidCodec(byteSource, (byte) 1);
            return;
        }
        if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            this.impl = new AndroidCodec(byteSource, (byte) 0);
        } else {
            this.impl = new ContextHolder(byteSource, (byte) 28);
        }
    }
}
