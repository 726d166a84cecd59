/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** TextDirectionHeuristicsCompat's constants. */
public final class TextDirections {
    public static ResponseCallback DEFAULT;
}
