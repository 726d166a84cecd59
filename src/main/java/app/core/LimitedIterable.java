/*
 * Presents at most limit items of another sequence. Each iterator call builds a fresh
 * LimitedIterator over this object, so iteration can start again from the beginning.
 */
package app.core;

import java.util.Iterator;

public final class LimitedIterable implements ItemSequence {
    public final int limit;
    public final ItemSequence source;

    public LimitedIterable(ItemSequence sequence, int count) {
        sequence.getClass();
        this.source = sequence;
        this.limit = count;
        // A negative count is rejected at construction, before any iterator exists; zero is
        // allowed.
        if (count < 0) {
            Errors.failWithValue("count must be non-negative, but was ", count, 46);
            throw null;
        }
    }

    @Override
    public final Iterator iterator() {
        return new LimitedIterator(this);
    }
}
