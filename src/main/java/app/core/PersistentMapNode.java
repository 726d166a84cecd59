/*
 * An immutable map built as a left-leaning chain: each node holds one entry and a left map, and
 * the innermost left is a single entry used as a map. Lookups and removals walk left until they
 * find a match. A removal rebuilds only the nodes in front of the removed entry and returns the
 * same instance when nothing changes. fold visits the innermost entry first.
 */
package app.core;

import java.io.Serializable;

public final class PersistentMapNode implements PersistentMap, Serializable {
    public final MapEntry element;
    public final PersistentMap left;
    public PersistentMapNode(PersistentMap left, MapEntry element) {
        left.getClass();
        this.left = left;
        this.element = element;
    }
    @Override 
    public final PersistentMap minusKey(MapKey mapKey) {
        mapKey.getClass();
        MapEntry element = this.element;
        MapEntry found = element.get(mapKey);
        PersistentMap left = this.left;
        if (found != null) {
            // A match in this node drops it by returning the left map as it is.
            return left;
        }
        PersistentMap newLeft = left.minusKey(mapKey);
        if (newLeft == left) {
            // An unchanged left means the key was absent, so this node is shared instead of
            // copied.
            return this;
        }
        if (newLeft == EmptyMap.INSTANCE) {
            // Once the left side is empty, the one remaining entry is the whole map.
            return element;
        }
        return new PersistentMapNode(newLeft, element);
    }
    @Override 
    public final MapEntry get(MapKey mapKey) {
        PersistentMapNode node = this;
        mapKey.getClass();
        while (true) {
            MapEntry found = node.element.get(mapKey);
            if (found != null) {
                return found;
            }
            PersistentMap left = node.left;
            // The chain ends in a non-node map, and that map's own get finishes the lookup.
            if (!(left instanceof PersistentMapNode)) {
                return left.get(mapKey);
            }
            node = (PersistentMapNode) left;
        }
    }
    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistentMapNode)) {
            return false;
        }
        PersistentMapNode other = (PersistentMapNode) obj;
        // Compare chain sizes first, then look up every element of this chain in the other one.
        int otherSize = 2;
        PersistentMapNode node = other;
        while (true) {
            PersistentMap left = node.left;
            node = left instanceof PersistentMapNode ? (PersistentMapNode) left : null;
            if (node == null) {
                break;
            }
            otherSize++;
        }
        int size = 2;
        node = this;
        while (true) {
            PersistentMap left = node.left;
            node = left instanceof PersistentMapNode ? (PersistentMapNode) left : null;
            if (node == null) {
                break;
            }
            size++;
        }
        if (otherSize != size) {
            return false;
        }
        PersistentMapNode current = this;
        while (true) {
            MapEntry mapEntry = current.element;
            if (!Equality.areEqual(other.get(mapEntry.getKey()), mapEntry)) {
                return false;
            }
            PersistentMap left = current.left;
            if (!(left instanceof PersistentMapNode)) {
                left.getClass();
                // Reaching here means left is the terminal entry, which is checked like the
                // others.
                MapEntry last = (MapEntry) left;
                return Equality.areEqual(other.get(last.getKey()), last);
            }
            current = (PersistentMapNode) left;
        }
    }
    @Override 
    public final PersistentMap plus(PersistentMap persistentMap) {
        persistentMap.getClass();
        // Folds each entry of the argument onto this map with FoldTag mode 1. An empty argument
        // returns this unchanged.
        return persistentMap == EmptyMap.INSTANCE ? this : (PersistentMap) persistentMap.fold(this, new FoldTag((byte) 1));
    }
    @Override 
    public final Object fold(Object obj, FoldFunction foldFunction) {
        // Left is folded first, so entries reach the function innermost first and this node's
        // entry last.
        return foldFunction.invoke(this.left.fold(obj, foldFunction), this.element);
    }
    @Override 
    public final int hashCode() {
        // A plain sum of entry hashes, so equal maps built in a different order hash the same.
        return this.element.hashCode() + this.left.hashCode();
    }
    @Override // java.lang.Object
    public final String toString() {
        return "[" + ((String) fold("", new FoldTag((byte) 0))) + "]";
    }
}
