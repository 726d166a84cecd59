/*
 * Timeout hook for a connection. sendPing first closes the connection with CANCEL. Unless an
 * earlier ping is still waiting for its pong, it then counts a new ping, sets a one-second pong
 * deadline and schedules a ping task on the ping queue. throwIfTimedOut turns the inherited
 * exitTimedOut result into SocketTimeoutException.
 */
package app.core;

import java.net.SocketTimeoutException;

public final class TimeoutTask extends HeapNode {
    public final Connection connection;

    public TimeoutTask(
            Connection connection) {
        this.connection = connection;
    }

    @Override
    public final void sendPing() {
        connection.closeWithError(ErrorCode.CANCEL);
        PingState pings = this.connection.pingState;
        synchronized (pings) {
            // More pings sent than pongs received means a ping is still outstanding, so no second
            // one is queued.
            if (pings.pongsReceived < pings.pingsSent) {
                return;
            }
            pings.pingsSent++;
            pings.pongDeadlineNs = System.nanoTime() + 1000000000L; // Reply expected within one second.
        }
        TaskScheduler.schedule(pings.taskQueue, pings.name + " ping", new ConnectionTask(pings, (byte) 2));
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (exitTimedOut()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
