/*
 * A TransportCallback under another name; it adds no methods.
 */
package app.core;

public interface TransportListener extends TransportCallback {
}
