/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A value that is never shifted. */
public class FixedShiftable implements Shiftable {
}
