/*
 * Wraps another Timeout and passes every deadline and timeout call straight to it, so all callers
 * share the delegate's state. The delegate field is public and non-final, so a caller can replace
 * it later.
 */
package app.core;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        super();
        // A null delegate is rejected, because throw null raises a NullPointerException.
        if (delegate != null) {
            this.delegate = delegate;
        } else {
            throw null;
        }
    }

    @Override // app.core.Timeout
    public final Timeout clearTimeout() {
        // The returned Timeout comes from the delegate, so chained calls go on through the
        // delegate rather than this wrapper.
        return this.delegate.clearTimeout();
    }

    @Override // app.core.Timeout
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override // app.core.Timeout
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override // app.core.Timeout
    public final Timeout deadline(long nanoTime) {
        return this.delegate.deadline(nanoTime);
    }

    @Override // app.core.Timeout
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override // app.core.Timeout
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    @Override // app.core.Timeout
    public final Timeout timeout(long timeout) {
        TimeUnit.MILLISECONDS.getClass();
        return this.delegate.timeout(timeout);
    }
}
