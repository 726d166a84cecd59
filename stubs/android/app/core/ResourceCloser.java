/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Closes the default resource. */
public final class ResourceCloser {
    public static void closeDefault() {
    }
}
