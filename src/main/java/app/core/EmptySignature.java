/*
 * Singleton digest key that writes no bytes into the digest, so using it leaves a hash unchanged.
 * toString returns a fixed name.
 */
package app.core;

import java.security.MessageDigest;

public final class EmptySignature implements DigestKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest digest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
