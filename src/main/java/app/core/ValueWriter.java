/*
 * Writes one value into an EncoderContext: kind 0 adds obj as a String and every other kind as a
 * Boolean, so obj must match that type or the cast throws.
 */
package app.core;

import java.io.IOException;

public final class ValueWriter implements FieldEncoder {
    public final byte kind;
    public ValueWriter(byte b) {
        this.kind = b;
    }

    @Override
    public final void writeTo(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((EncoderContext) obj2).addString((String)obj);
                return;
            default:
                ((EncoderContext) obj2).addBoolean((Boolean)obj);
                return;
        }
    }
}
