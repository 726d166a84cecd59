/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** OkHttp's ConnectResult, under the other build's names. */
public class ConnectStep {
    public ConnectPlan nextPlan;
    public Throwable throwable;
}
