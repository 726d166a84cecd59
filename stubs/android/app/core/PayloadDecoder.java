/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A Glide model loader built on a payload. */
public class PayloadDecoder implements DataDecoder {
    public PayloadDecoder(MessagePayload payload) {
    }
}
