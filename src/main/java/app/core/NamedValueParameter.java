/*
 * Adds one named value to an HTTP request builder as a query parameter, a query name or a form
 * field, chosen by the mode byte. Null values are skipped.
 */
package app.core;

import java.util.Objects;

public final class NamedValueParameter extends RequestParameter {
    public final String name;
    public final boolean encoded;
    public final byte mode;

    public NamedValueParameter(String name, boolean encoded, byte mode) {
        // The name is checked here, so a null name never reaches the builder calls in apply.
        Objects.requireNonNull(name, "name == null");
        this.name = name;
        this.encoded = encoded;
        this.mode = mode;
    }

    @Override
    public final void apply(HttpRequestAssembler builder, Object value) {
        String sr;
        // Mode 0 adds a query parameter, mode 1 a query name, and any other mode a form field. The
        // value is converted with toString, and the encoded flag is passed through unchanged.
        switch (this.mode) {
            case 0:
                sr = value != null ? value.toString() : null;
                if (sr != null) {
                    builder.addQueryParam(this.name, sr, this.encoded);
                    return;
                }
                return;
            case 1:
                sr = value != null ? value.toString() : null;
                if (sr != null) {
                    builder.addQueryName(this.name, sr, this.encoded);
                    return;
                }
                return;
            default:
                sr = value != null ? value.toString() : null;
                if (sr != null) {
                    builder.addFormField(this.name, sr, this.encoded);
                    return;
                }
                return;
        }
    }
}
