/*
 * Bridges task callbacks. A completed task is handed to the executor wrapped in a
 * DispatchRunnable, tagged 14 when mode is 0 and 15 for any other mode. Success, failure and
 * cancellation are each copied into the taskSource completion.
 */
package app.core;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements TaskCompletionListener, SuccessListener, FailureListener, CanceledListener {
    public final byte mode;
    public final Executor executor;
    public final TaskContinuation listener;
    public final Completion taskSource;

    public TaskDispatcher(Executor executor, TaskContinuation continuation, Completion completion, byte b) {
        this.mode = b;
        this.executor = executor;
        this.listener = continuation;
        this.taskSource = completion;
    }

    @Override
    public final void onComplete(Completion completion) {
        byte mode = this.mode;
        Executor executor = this.executor;
        switch (mode) {
            case 0:
                executor.execute(new DispatchRunnable(this, completion, (byte) 14));
                return;
            default:
                executor.execute(new DispatchRunnable(this, completion, (byte) 15));
                return;
        }
    }

    @Override
    public void onCanceled() {
        // The three listener methods ignore mode and executor and complete taskSource directly on
        // the calling thread.
        this.taskSource.setCanceled();
    }

    @Override
    public void onSuccess(Object obj) {
        this.taskSource.setResult(obj);
    }

    @Override
    public void onFailure(Exception exception) {
        this.taskSource.setException(exception);
    }
}
