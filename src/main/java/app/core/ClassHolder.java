/*
 * Immutable holder that keeps one Class reference in a final field.
 */
package app.core;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class cls) {
        this.type = cls;
    }
}
