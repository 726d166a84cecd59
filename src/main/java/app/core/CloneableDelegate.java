/*
 * Builder that wraps a ProtoMessage and hands that same message back as its delegate; cloning goes
 * through copyBuilder() from the builder base.
 */
package app.core;

public final class CloneableDelegate extends ProtoBuilder implements ProtoMessageSource {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final ProtoMessage getDelegate() {
        return delegate;
    }

    public CloneableDelegate(ProtoMessage delegate) {
        super(delegate);
    }
}
