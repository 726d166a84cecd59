/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Gson's JsonReader. */
public class JsonStreamReader {
    public int leniency;

    public JsonStreamReader(SourceReader reader) {
    }

    public int peek() {
        return 0;
    }
}
