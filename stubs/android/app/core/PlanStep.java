/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** OkHttp's RoutePlanner.Plan. */
public interface PlanStep {
    boolean isReady();

    StepResult connectTcp();

    StepResult connectTlsEtc();

    PooledConnection handleSuccess();
}
