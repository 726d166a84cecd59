/*
 * Iterates a linked map's nodes in order from its start node by following `next` links. As a
 * removal observer, it steps back when the node it currently points at is removed, so iteration
 * can continue past that removal.
 */
package app.core;

import java.util.Iterator;

public final class LinkedNodeIterator extends RemovalObserver implements Iterator {
    public final LinkedMap head;
    public boolean first = true;
    public MapNode current = null;

    public LinkedNodeIterator(LinkedMap map) {
        this.head = map;
    }

    @Override
    public final void onRemoved(MapNode node) {
        MapNode current = this.current;
        if (node == current) {
            // When the current node is removed, iteration moves back to that node's predecessor.
            // If there is no predecessor, `first` is set again so the next call restarts at the
            // map's start.
            this.first = (this.current = current.previous) == null;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.first ? this.head.start != null : this.current != null && this.current.next != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.first) {
            this.first = false;
            this.current = this.head.start;
            return this.current;
        }
        MapNode node = this.current;
        // Once the end is passed, `current` becomes null and later calls return null.
        this.current = node != null ? node.next : null;
        return this.current;
    }
}
