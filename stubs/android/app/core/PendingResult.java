/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A coroutine continuation. */
public interface PendingResult {
    void complete(Object result);
}
