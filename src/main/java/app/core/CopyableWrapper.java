/*
 * Wraps an ef0 message in af0; b returns the wrapped message and clone delegates to af0's g_3.
 */
package app.core;

import app.core.af0;
import app.core.ef0;
import app.core.hy0;

public final class CopyableWrapper extends af0 implements hy0 {
    @Override
    public final ef0 b() {
        return super.d;
    }

    @Override
    public final Object clone() {
        return super.g_3();
    }

    public CopyableWrapper(ef0 message) {
        super(message);
    }
}
