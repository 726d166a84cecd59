/*
 * Pairs a non-empty key with a value and an updater. of() supplies the shared default updater.
 */
package app.core;

import android.text.TextUtils;

/**
 * Keyed option holding a value and an updater; equality and hashing use only the key.
 *
 * @param <T> the type of value held by this option
 */
public final class Option<T> {

    /**
     * One instance shared by every option created through of().
     */
    public static final DefaultUpdater DEFAULT_CONVERTER = new DefaultUpdater((byte) 27);

    // ---- Static factory ----

    /**
     * Creates an option with the default updater.
     *
     * @param value value held by the option
     * @param key   option key
     * @return new option instance
     */
    public static <T> Option<T> of(T value, String key) {
        return new Option<>(key, value, DEFAULT_CONVERTER);
    }

    // ---- State ----

    public final Updater updater;
    public final String key;
    public final T value;

    public volatile byte[] keyBytes;

    public Option(String key, T value, Updater converter) {
        // TextUtils.isEmpty is true for both null and "", so neither can become a key.
        if (TextUtils.isEmpty(key)) {
            Checks.fail("Must not be null or empty");
            throw null;
        }
        this.key = key;
        this.value = value;
        this.updater = converter;
    }

    // ---- Equality / hashing (key-only) ----

    @Override
    public boolean equals(Object obj) {
        // Only keys are compared. For example, of(1, "a") equals of(2, "a"), and a set keeps just
        // one of them.
        return obj instanceof Option && key.equals(((Option<?>) obj).key);
    }

    @Override
    public int hashCode() { return key.hashCode(); }

    /**
     * Shows only the key, for example Option{key='a'}; the value is left out.
     */
    @Override
    public String toString() { return Helpers.appendAndBuild(new StringBuilder("Option{key='"), key, "'}"); }
}
