/*
 * Binder that carries one object under a fixed descriptor string; the object is stored as given.
 */
package app.core;

/**
 * Binder that wraps an arbitrary object under the IObjectWrapper descriptor.
 */
public final class WrappedObject extends DescriptorBinder {
    public final Object wrapped;

    public WrappedObject(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = obj;
    }
}
