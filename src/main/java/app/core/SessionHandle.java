/*
 * Holds a channel, a per-session buffer and an optional attachment. close() routes to
 * releaseResources(), which does nothing unless a subclass overrides it.
 */
package app.core;

public abstract class SessionHandle implements AutoCloseable {

    public Object attachment;
    public final ThreadHolder channel;
    public final ByteSource4 buffer;

    public SessionHandle(ThreadHolder channel, long id) {
        this.channel = channel;
        this.buffer = new ByteSource4((byte) 20);
    }

    @Override
    public final void close() {
        releaseResources();
    }

    public void releaseResources() {
    }
}
