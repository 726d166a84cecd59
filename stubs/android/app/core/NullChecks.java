/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Kotlin's parameter null check. */
public final class NullChecks {
    public static void parameterIsNull(String name) {
    }
}
