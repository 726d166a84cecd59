/*
 * Continuation frame for a suspending call that keeps upstream, downstream and the last result;
 * invokeSuspend stores the resumed value, marks flags and re-enters SuspendIntrinsics.resume with
 * itself.
 */
package app.core;

public final class SuspendResultContinuation extends ContinuationBase {
    public ValueHolder upstream;
    public FlowReceiver downstream;
    public Object result;
    public int flags;

    public SuspendResultContinuation(CoroutineCallback continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit flags a resumed invocation.
        this.flags |= Integer.MIN_VALUE;
        return SuspendIntrinsics.resume(null, this);
    }
}
