/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/** OkHttp's RoutePlanner. */
public class ConnectionPlanner {
    public CallState call;
    public final Deque<PlanStep> deferredPlans = new ArrayDeque<>();
    public final Deque<ConnectPlan> pendingPlans = new ArrayDeque<>();

    public PlanStep plan() throws IOException {
        return null;
    }

    public ConnectPlan nextPlan() throws IOException {
        return null;
    }

    public boolean hasNextRoute(PooledConnection failed) {
        return false;
    }

    public boolean hasMoreRoutes(PlannedConnection failed) {
        return false;
    }

    /** OkHttp's RealCall. */
    public static class CallState {
        public boolean canceled;
    }
}
