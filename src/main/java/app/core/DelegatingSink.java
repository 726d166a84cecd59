/*
 * Base DataSink that forwards timeout, close, flush and write to a wrapped sink. Subclasses may
 * override close, flush and write, while timeout and toString stay final.
 */
package app.core;

public abstract class DelegatingSink implements DataSink {
    public final DataSink delegate;

    public DelegatingSink(DataSink sink) {
        // getClass on a null sink throws NullPointerException, so construction fails at once.
        sink.getClass();
        this.delegate = sink;
    }

    @Override
    public final SinkTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public void write(Buffer2 buffer, long byteCount) {
        this.delegate.write(buffer, byteCount);
    }
}
