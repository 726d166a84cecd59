/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Ends a traced run. */
public final class ShutdownHooks {
    public static void finish() {
    }
}
