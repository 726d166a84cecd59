/*
 * Adds no members of its own to BaseMarker.
 */
package app.core;

public interface SdkMarker extends BaseMarker {}
