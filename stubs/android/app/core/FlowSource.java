/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** kotlinx.coroutines' Flow. */
public interface FlowSource {
    Object collect(FlowSink sink, Continuation<? super Unit> continuation);
}
