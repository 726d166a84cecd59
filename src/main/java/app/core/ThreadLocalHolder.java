/*
 * Holds a slot index constant of 0 and runs createSlots once, from the static initializer, when
 * the class loads.
 */
package app.core;

/**
 * Creates four {@link ThreadLocal} slots when the class is loaded; the slots are not kept.
 */
public abstract class ThreadLocalHolder {
    public static final int DEFAULT_SLOT;

    static {
        DEFAULT_SLOT = 0;
        createSlots();
    }

    @SuppressWarnings("unchecked")
    private static ThreadLocal<Object>[] createSlots() {
        // The array is created raw and cast, because Java does not allow new
        // ThreadLocal<Object>[4].
        ThreadLocal<Object>[] arr = (ThreadLocal<Object>[]) new ThreadLocal<?>[4];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = new ThreadLocal<>();
        }
        return arr;
    }
}
