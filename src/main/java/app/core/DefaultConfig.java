/*
 * An empty final class whose only role is implementing EmptyMarker.
 */
package app.core;

public final class DefaultConfig implements EmptyMarker {
}
