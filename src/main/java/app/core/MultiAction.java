package app.core;

/** Kind 4: a chip row whose choice is only read when saving (the cart sheet's sizes). */
public final class MultiAction implements ColorPresenter {
    public final byte kind;

    public MultiAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void select(ColorOption option) {
    }
}
