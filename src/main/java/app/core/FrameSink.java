/*
 * Buffers written bytes and passes them on through connection.e.p in chunks limited by the
 * connection's g and h fields. Writes collect in buffer, and each full 16384 bytes triggers
 * emitFrame; flush and close drain the rest. emitFrame waits on the connection monitor while g has
 * reached h, takes at most h - g bytes and adds them to g. close sends the remainder with the last
 * flag, marks the sink closed and wakes waiters.
 */
package app.core;

import java.io.InterruptedIOException;
import java.util.TimeZone;

import app.core.ck1;
import app.core.hq1;
import app.core.kk0;

public final class FrameSink implements ck1 {
    public final Buffer2 buffer;
    public boolean closed;
    public final kk0 connection;
    public final boolean outFinished;

    public FrameSink(kk0 connection, boolean outFinished) {
        this.connection = connection;
        this.outFinished = outFinished;
        this.buffer = new Buffer2();
    }

    @Override
    public final void close() {
        boolean noError;
        kk0 connection = this.connection;
        TimeZone timeZone = TimeUtil.timeZone;
        synchronized (connection) {
            if (this.closed) {
                return;
            }
            // Read under the lock; decides whether an empty flagged chunk is sent when nothing is
            // buffered.
            if (connection.h() == null) {
                noError = true;
            } else {
                noError = false;
            }
        }
        // All remaining bytes go out with last true; emitFrame keeps the flag only on the chunk
        // that empties the buffer.
        if (!this.connection.l.outFinished) {
            if (this.buffer.size > 0) {
                while (true) {
                    if (this.buffer.size <= 0) {
                        break;
                    }
                    emitFrame(true);
                }
            } else if (noError) {
                kk0 connection2 = this.connection;
                connection2.e.p(connection2.d, true, null, 0L);
            }
        }
        synchronized (this.connection) {
            // Setting closed and notifying lets a thread waiting in emitFrame leave its loop.
            this.closed = true;
            this.connection.notifyAll();
        }
        this.connection.e.z.flush();
        this.connection.b();
    }

    public final void emitFrame(boolean last) {
        try {
            long min;
            kk0 connection = this.connection;
            synchronized (connection) {
                connection.n.h();
                try {
                    // Also stops waiting when this sink is out-finished, closed, or h() is
                    // non-null.
                    while (connection.g >= connection.h && !this.outFinished && !this.closed && connection.h() == null) {
                        try {
                            connection.wait();
                        } catch (InterruptedException interrupted) {
                            // Restores the interrupt flag before converting to
                            // InterruptedIOException.
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    connection.n.k();
                }
                connection.c();
                // Example: h 1000, g 400 and 800 buffered give min 600; g becomes 1000 and last
                // turns false since 200 bytes remain.
                min = Math.min(connection.h - connection.g, this.buffer.size);
                connection.g += min;
                if (!last || min != this.buffer.size) {
                    last = false;
                }
            }
            this.connection.n.h();
            try {
                kk0 connection2 = this.connection;
                connection2.e.p(connection2.d, last, this.buffer, min);
            } finally {
                this.connection.n.k();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void flush() {
        kk0 connection = this.connection;
        TimeZone timeZone = TimeUtil.timeZone;
        synchronized (connection) {
            this.connection.c();
        }
        while (this.buffer.size > 0) {
            emitFrame(false);
            this.connection.e.z.flush();
        }
    }

    @Override
    public final hq1 b() {
        return this.connection.n;
    }

    @Override
    public final void i(Buffer2 source, long byteCount) {
        TimeZone timeZone = TimeUtil.timeZone;
        this.buffer.write(source, byteCount);
        // A remainder under 16384 bytes stays buffered until flush or close.
        while (this.buffer.size >= 16384) {
            emitFrame(false);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
