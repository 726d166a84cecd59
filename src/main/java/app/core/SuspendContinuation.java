/*
 * Resume state for the SuspendingTask state machine. The saved fields keep its values across a
 * suspension, label records the step, and invokeSuspend re-enters owner.execute with this
 * continuation.
 */
package app.core;

public final class SuspendContinuation extends ContinuationBase {
   /**
    * These fields are written by the owner before it suspends, so that execute can pick them up
    * again when it resumes.
    */
   public SuspendingTask savedTask;
   public TaskArgument savedArgument;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final SuspendingTask owner;

   public SuspendContinuation(SuspendingTask owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the owner's state machine that it is resuming
      this.label |= Integer.MIN_VALUE;
      // Passes a null argument, so on resumption execute must take its inputs from this
      // continuation.
      return this.owner.execute((TaskArgument)null, this);
   }
}
