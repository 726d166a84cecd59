/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** javax.inject's Provider. */
public interface InstanceSupplier {
    Object get();
}
