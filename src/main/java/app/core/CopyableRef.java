/*
 * A WrappedRef whose clone returns copy() and whose target is the wrapped value.
 */
package app.core;

public final class CopyableRef extends WrappedRef implements Copyable {
    public CopyableRef(RefTarget refTarget) {
        super(refTarget);
    }
    @Override 
    public final Object clone() {
        return copy();
    }
    @Override 
    public final RefTarget target() {
        return this.value;
    }
}
