/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Protobuf's GeneratedMessageLite.Builder. */
public class KeyDataBuilder {
    public Object instance;

    public void copyOnWrite() {
    }

    public Object build() {
        return null;
    }
}
