/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Gson's TypeAdapter. */
public interface JsonTypeAdapter {
    Object read(JsonStreamReader reader);
}
