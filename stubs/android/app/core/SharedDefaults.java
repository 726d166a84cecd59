/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A shared default instance. */
public final class SharedDefaults {
    public static Object instance;
}
