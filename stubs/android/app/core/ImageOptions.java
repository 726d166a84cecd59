/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Static helpers of library roles. */
public final class ImageOptions {
    public static void recordException(Tracer tracer, Throwable exception) {
    }

    public static void requireValid(Handle handle) {
    }
}
