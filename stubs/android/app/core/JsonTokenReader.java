/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Gson's JsonReader. */
public class JsonTokenReader {
    public int strictness;

    public JsonTokenReader(BomReader reader) {
    }

    public int peekToken() {
        return 0;
    }
}
