/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A coroutine continuation. */
public interface ResumeTarget {
    void resumeWith(Object result);
}
