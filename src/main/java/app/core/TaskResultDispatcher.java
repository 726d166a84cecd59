/*
 * Reacts to a finished task by posting a TaskRunnable to the executor, so the follow-up work runs
 * there and not on the calling thread. The success, failure and cancel callbacks forward straight
 * to the wrapped task, completing, failing or canceling it.
 */
package app.core;

import java.util.concurrent.Executor;

public final class TaskResultDispatcher implements TaskCompletionHandler, SuccessListener, FailureListener, CancelListener {
    /**
     * 0 selects runnable variant 14, and any other value selects variant 15.
     */
    public final byte mode;
    public final Executor executor;
    public final ContinuationFn listener;
    public final TaskResult task;

    public TaskResultDispatcher(Executor executor, ContinuationFn listener, TaskResult task, byte mode) {
        this.mode = mode;
        this.executor = executor;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void dispatch(TaskResult completedTask) {
        byte mode = this.mode;
        Executor executor = this.executor;
        switch (mode) {
            case 0:
                executor.execute(new TaskRunnable(this, completedTask, (byte) 14));
                return;
            default:
                executor.execute(new TaskRunnable(this, completedTask, (byte) 15));
                return;
        }
    }

    @Override
    public void onCanceled() {
        task.cancel();
    }

    @Override
    public void onFailure(Exception e) {
        task.fail(e);
    }

    @Override
    public void onSuccess(Object result) {
        task.complete(result);
    }
}
