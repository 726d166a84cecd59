/*
 * Wraps a byte array, any object or a Bitmap as a HeldResource. The type tag set by the
 * constructor decides what getSize, getResourceClass and get return. Recycling releases nothing.
 */
package app.core;

import android.graphics.Bitmap;

public final class ResourceHolder implements HeldResource {
    public final byte type;
    public final Object value;

    public ResourceHolder(byte[] bytes) {
        this.type = (byte) 0;
        // Byte arrays and plain objects must be non-null; the Bitmap constructor does no such
        // check.
        NullChecks.requireNonNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    public ResourceHolder(Object resource) {
        this.type = (byte) 1;
        NullChecks.requireNonNull(resource, "Argument must not be null");
        this.value = resource;
    }

    /**
     * Java overload resolution picks this constructor for a Bitmap argument, the byte[] one for
     * arrays, and the Object one for anything else.
     */
    public ResourceHolder(Bitmap bitmap) {
        this.type = (byte) 2;
        this.value = bitmap;
    }

    @Override
    public final int getSize() {
        switch (type) {
            case 0:
                // Size is the array length, for example 1024 for a 1 KB buffer; generic objects
                // count as 1.
                return ((byte[]) value).length;
            case 1:
                return 1;
            default:
                return BitmapUtil.getByteSize((Bitmap) value);
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (type) {
            case 0:
                return byte[].class;
            case 1:
                // Reports the runtime class of the wrapped object, not a declared type.
                return value.getClass();
            default:
                return Bitmap.class;
        }
    }

    @Override
    public final void recycle() {
        // Nothing to release for any of the held types.
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return (byte[]) value;
            case 1:
                return value;
            default:
                return (Bitmap) value;
        }
    }
}
