/*
 * Pairs a MessageDigest with a Sink created per instance and exposes that Sink through SinkOwner.
 */
package app.core;

import java.security.MessageDigest;

public final class DigestHasher implements SinkOwner {
    public final MessageDigest digest;
    public final Sink sink = new Sink();

    public DigestHasher(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final Sink getSink() {
        return this.sink;
    }
}
