/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A protobuf message. */
public interface ProtoMessage {
    KeyBytes toByteString();
}
