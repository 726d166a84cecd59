/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** The tracer's thread records. */
public class ThreadRegistry {
    public ThreadRecord current;
    public ThreadRecord previous;

    public ThreadRecord register(long threadId, int tid, String name) {
        return null;
    }
}
