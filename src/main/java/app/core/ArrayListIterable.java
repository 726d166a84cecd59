/*
 * Exposes a wrapped ArrayList as an Iterable; each iterator() call returns a fresh iterator over
 * that same list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArrayListIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return items.iterator();
    }

    public final ArrayList items;
    public ArrayListIterable(ArrayList items) {
        this.items = items;
    }
}
