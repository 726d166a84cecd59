/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** OkHttp's RoutePlanner.Plan, under the other build's names. */
public interface ConnectPlan {
    boolean isComplete();

    ConnectStep connect();

    ConnectStep finishConnect();

    PlannedConnection result();
}
