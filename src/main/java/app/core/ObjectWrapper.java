/*
 * Holds one arbitrary object in a binder stub created with the dynamic object-wrapper interface
 * descriptor.
 */
package app.core;

public final class ObjectWrapper extends BinderStub {
    public final Object value;

    public ObjectWrapper(Object value) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.value = value;
    }
}
