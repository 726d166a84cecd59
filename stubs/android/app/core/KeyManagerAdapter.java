/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Tink's KeyTypeManager. */
public class KeyManagerAdapter {
    public final Map<Class<?>, Object> primitiveFactories = new HashMap<>();
    public byte kind;

    public KeyCreator keyCreator() {
        return null;
    }

    public String getKeyType() {
        return null;
    }
}
