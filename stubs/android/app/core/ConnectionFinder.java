/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** OkHttp's ExchangeFinder. */
public interface ConnectionFinder {
    ConnectionPlanner getSource();

    PlannedConnection next();
}
