/*
 * Base for context elements that carry a fixed key. Key lookup and removal go to ProgressUtils,
 * and folding applies the operation once, with this element as the only item.
 */
package app.core;

public abstract class AbstractKeyedElement implements Element {
    public final ElementKey key;

    public AbstractKeyedElement(ElementKey key) {
        this.key = key;
    }

    @Override
    public final ElementKey getKey() {
        return this.key;
    }

    @Override
    public ElementResult plusKey(ElementKey key) {
        return ProgressUtils.getElementOrNull(this, key);
    }

    @Override
    public Element minusKey(ElementKey key) {
        return ProgressUtils.removeKey(this, key);
    }

    @Override
    public final ElementResult combineWith(ElementResult s) {
        // Combining with EmptyContext.INSTANCE returns this element as is; any other context folds
        // with this element as its starting value, using a mode-1 ContextFold.
        if (s == EmptyContext.INSTANCE) {
            return this;
        }
        return (ElementResult) s.fold(this, new ContextFold((byte) 1));
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.invoke(initial, this);
    }
}
