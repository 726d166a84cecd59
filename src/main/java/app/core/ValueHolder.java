/*
 * Serializable box for one value; toString prints null as the text null.
 */
package app.core;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
    public Object value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
