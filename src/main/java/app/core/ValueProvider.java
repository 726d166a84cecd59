/*
 * Single-method interface that returns an untyped value each time get is called.
 */
package app.core;

public interface ValueProvider {
    Object get();
}
