/*
 * Empty subclass of BaseMarker whose only addition is Java serializability.
 */
package app.core;

import java.io.Serializable;

public final class SerializableMarker extends BaseMarker implements Serializable {
}
