/* Stand-in: the plainest declaration of a renamed library type that only CompatHelper's library roles use. */
package app.core;

import java.util.function.Supplier;

/** Kind 25 computes CompatHelper's gain-map workaround flag. */
public final class KeyBuilder implements Supplier<Object> {
    public final byte kind;

    public KeyBuilder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return CompatHelper.isGainmapWorkaroundNeeded();
    }
}
