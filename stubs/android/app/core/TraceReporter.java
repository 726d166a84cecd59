/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Reports a traced failure. */
public final class TraceReporter {
    public static void report(TraceConfig config, Throwable failure) {
    }
}
