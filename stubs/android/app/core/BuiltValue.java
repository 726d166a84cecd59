/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A built component value. */
public class BuiltValue {
}
