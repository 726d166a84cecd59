/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Kotlin's addSuppressed. */
public final class ThrowableUtils {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
    }
}
