/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** The tracer's thread records. */
public class ThreadTracker {
    public ThreadEntry current;
    public ThreadEntry previous;

    public ThreadEntry register(long threadId, int tid, String name) {
        return null;
    }
}
