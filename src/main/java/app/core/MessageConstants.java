/*
 * Holds one shared map-entry descriptor: string keys and message values that default to
 * ValueMessage's default instance.
 */
package app.core;

public abstract class MessageConstants {
    public static final MapEntryDescriptor messageCodec;

    static {
        messageCodec = new MapEntryDescriptor(FieldKind.STRING, FieldKind.MESSAGE, ValueMessage.getDefaultInstance());
    }
}
