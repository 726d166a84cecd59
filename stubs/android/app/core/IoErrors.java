/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Throws an IOException. */
public final class IoErrors {
    public static void raise(String message) {
    }
}
