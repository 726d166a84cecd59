/* Stand-in: the plainest declaration of a renamed library type that only CompatHelper's library roles use. */
package app.core;

import java.util.function.Supplier;

/** A value computed on first get() and kept. */
public final class LazyValue {
    private final Supplier<?> source;
    private Object value;
    private boolean done;

    public LazyValue(Supplier<?> source) {
        this.source = source;
    }

    public synchronized Object get() {
        if (!done) {
            value = source.get();
            done = true;
        }
        return value;
    }
}
