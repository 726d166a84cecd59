/*
 * Maps int keys to SparseEntry objects held in a SparseArray.
 */
package app.core;

import android.util.SparseArray;

import java.util.Set;

public final class SparseEntryMap {

    /**
     * Creates and stores an entry on first lookup, so later calls with that key return the same
     * instance; entries must be non-null beforehand.
     */
    public final SparseEntry getOrCreateEntry(int key) {
        final SparseArray m = entries;
        SparseEntry             v = (SparseEntry) m.get(key);
        if (v == null) {
            v = new SparseEntry();
            m.put(key, v);
        }
        return v;
    }

    public SparseArray entries;
    public int            count;

    public Set keys;
}
