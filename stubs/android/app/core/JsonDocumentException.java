/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Gson's JsonIOException. */
public class JsonDocumentException extends RuntimeException {
    public JsonDocumentException(String message) {
        super(message);
    }
}
