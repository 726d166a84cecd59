/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** A map builder. */
public class MapBuilder {
    public final Map<Object, Object> entries = new HashMap<>();
}
