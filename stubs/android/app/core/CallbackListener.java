/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** A task-completion listener (the Tasks library's OnCompleteListener). */
public interface CallbackListener {
    void onComplete(Completion completion);
}
