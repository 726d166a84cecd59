/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** An argument check that throws. */
public final class ArgumentChecks {
    public static void reject() {
    }
}
