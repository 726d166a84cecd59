/*
 * Declares a cloneable call that can run via execute, be queued via enqueue, or be cancelled.
 */
package app.core;

import java.io.IOException;

import app.core.nk;
import app.core.pe1;

public interface ApiCall<T> extends Cloneable {
    void cancel();

    ApiCall clone();

    void enqueue(nk callback);

    pe1 execute() throws IOException;

    boolean isExecuted();

    Request2 request();
}
