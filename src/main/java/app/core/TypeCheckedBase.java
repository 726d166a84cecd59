/*
 * ValueBase subclass whose equals accepts only TypeCheckedBase instances before deferring to
 * ValueBase.equals.
 */
package app.core;

public class TypeCheckedBase extends ValueBase {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof TypeCheckedBase ? super.equals(obj) : false;
    }
}
