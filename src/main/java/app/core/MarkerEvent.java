package app.core;

/**
 * Marker subtype of BaseMarker that declares no members of its own.
 */
public interface MarkerEvent extends BaseMarker {
}
