/*
 * A callback contract with one no-argument onEvent method that returns nothing.
 */
package app.core;

public interface Listener {
    void onEvent();
}
