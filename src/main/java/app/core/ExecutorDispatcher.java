/*
 * Dispatches tasks onto a caller-supplied Executor. If the executor rejects a task, the job found
 * in the task context is cancelled and the block runs on IoDispatcher instead. Equality and
 * hashing both use the identity of the wrapped executor, so two dispatchers over one executor act
 * as equal keys.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends ExecutorBackedDispatcher implements DelaySupport {
    @Override
    public final void close() {
        // Only an ExecutorService can be shut down; close() leaves any other executor untouched.
        final ExecutorService es = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (es != null) es.shutdown();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == executor;
    }

    @Override
    public final void dispatch(TaskContext context, Runnable block) {
        try {
            executor.execute(block);
        } catch (RejectedExecutionException e) {
            final CancellationException c = new CancellationException("The task was rejected");
            c.initCause(e);
            // The rejection becomes the cause of the CancellationException handed to the job, when
            // the context holds one.
            TaskJob j = (TaskJob) context.get(JobKey.INSTANCE);
            if (j != null) j.cancel(c);
            final DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
            IoDispatcher.INSTANCE.dispatch(context, block);
        }
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(executor);
    }

    @Override
    public final String toString() {
         return executor.toString();
    }

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // Cancelled delayed tasks are then removed from the scheduler's queue at once instead of
        // waiting out their delay.
        if (executor instanceof ScheduledThreadPoolExecutor e) {
            e.setRemoveOnCancelPolicy(true);
        }
    }

    /**
     * Associated executor.
     */
    public final Executor executor;
}
