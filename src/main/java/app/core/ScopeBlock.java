/*
 * A callable block that builds a fresh instance bound to the given completion and resumes its body
 * with the unit value.
 */
package app.core;

public final class ScopeBlock extends SuspendBlockBase implements Invokable2 {
  @Override
  public final Object invoke(Object objResult, Object objContinuation) {
    // Each call works on a new instance from create rather than on this one, so per-call state is
    // not shared.
    ScopeBlock guarded = (ScopeBlock) create((ScopeHandle) objResult, (ContinuationRef) objContinuation);
    UnitValue result = UnitValue.INSTANCE;
    guarded.resumeBody(result);
    return result;
  }

  @Override
  public final ContinuationRef create(
          Object obj, ContinuationRef completion) {
    // The first argument is ignored and every instance gets arity 2.
    return new ScopeBlock(2, completion);
  }

  public ScopeBlock(int arity, ContinuationRef completion) {
    super(arity, completion);
  }
}
