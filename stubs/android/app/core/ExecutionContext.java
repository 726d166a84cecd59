/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** The current tracing execution context. */
public class ExecutionContext {
    public static ExecutionContext current;
}
