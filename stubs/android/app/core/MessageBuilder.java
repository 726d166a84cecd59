/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Protobuf's GeneratedMessageLite.Builder, under the other build's method name. */
public class MessageBuilder extends ProtoBuilder {
    public void ensureMutable() {
    }
}
