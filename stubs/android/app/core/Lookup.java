/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A Firebase component lookup. */
public interface Lookup {
    Object lookupOptional(Object key);
}
