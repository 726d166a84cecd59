/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A value shifted by an offset. */
public class ShiftedValue implements Shiftable {
    public ShiftedValue(int shift, Shiftable value) {
    }
}
