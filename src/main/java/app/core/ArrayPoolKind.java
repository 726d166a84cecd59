/*
 * Describes the element type of a pooled array: kind 0 means byte[], and any other kind means
 * int[]. It reports length, element size in bytes and a name.
 */
package app.core;

public final class ArrayPoolKind {
    public final byte kind;

    public ArrayPoolKind(byte kind) {
        this.kind = kind;
    }

    /**
     * Any nonzero kind casts to int[], so passing a byte[] there throws ClassCastException.
     */
    public final int getLength(Object obj) {
        switch (this.kind) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }

    public final int getElementSize() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getName() {
        if (this.kind == 0) {
            return "ByteArrayPool";
        }
        return "IntegerArrayPool";
    }
}
