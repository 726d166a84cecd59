/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.io.IOException;

/** Protobuf's InvalidProtocolBufferException. */
public class ProtoParseException extends IOException {
}
