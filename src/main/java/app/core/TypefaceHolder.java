/*
 * Holds one TypefaceHostView, fixed when the holder is created.
 */
package app.core;

public final class TypefaceHolder {
    public final TypefaceHostView target;

    public TypefaceHolder(TypefaceHostView target) {
        this.target = target;
    }
}
