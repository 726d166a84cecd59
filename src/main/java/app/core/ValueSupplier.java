/*
 * Supplies an object on demand through a single get method.
 */
package app.core;

public interface ValueSupplier {
    Object get();
}
