/*
 * Single-method callback that receives one EventData value.
 */
package app.core;

public interface Callback {
    void accept(EventData data);
}
