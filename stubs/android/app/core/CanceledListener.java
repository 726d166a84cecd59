/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A task-cancellation listener (the Tasks library's OnCanceledListener). */
public interface CanceledListener {
    void signalDone();
}
