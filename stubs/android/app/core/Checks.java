/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Kotlin's require failure. */
public final class Checks {
    public static void fail(String message) {
    }
}
