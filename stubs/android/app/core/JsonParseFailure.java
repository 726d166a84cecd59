/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Gson's JsonIOException. */
public class JsonParseFailure extends RuntimeException {
    public JsonParseFailure(String message) {
        super(message);
    }
}
