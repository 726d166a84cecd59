/*
 * Index-addressed slot storage backed by an AtomicReferenceArray that grows when a write lands
 * past its end. Reads past the end return null instead of throwing.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSlotArray {
    /**
     * Volatile so readers see a replacement array as soon as set stores it.
     */
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentSlotArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object getOrNull(int i) {
        // Reads the field once, so the bound check and the get use the same array.
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, SlotValue value) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, value);
            return;
        }
        // Grow to at least double the current size
        AtomicReferenceArray<Object> atomicReferenceArray2 = new AtomicReferenceArray<>(i + 1 < length * 2 ? length * 2 : i + 1);
        for (int i2 = 0; i2 < length; i2++) {
            atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
        }
        atomicReferenceArray2.set(i, value);
        this.array = atomicReferenceArray2;
    }
}
