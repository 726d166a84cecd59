/*
 * Exposes a ReadModel kept in a ValueHolder as a ValueSource. clone returns the holder's copy
 * instead of calling Object.clone.
 */
package app.core;

public final class ValueWrapper extends ValueHolder implements ValueSource {
    @Override
    public final ReadModel getValue() {
        return this.value;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ValueWrapper(ReadModel readModel) {
        super(readModel);
    }
}
