package app.core;

/**
 * Who shows the sub-network of a tapped member (ClickHandler kind 11): kind 10 a network level
 * screen, kind 11 an open member dialog (nested), anything else the reseller network screen.
 */
public final class SharedListener {
    public final Object target;
    public final byte kind;

    public SharedListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
