/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import kotlin.coroutines.CoroutineContext;

/** kotlinx.coroutines' SafeCollector. */
public class SafeSink {
    public SafeSink(FlowSink sink, CoroutineContext context) {
    }

    public void releaseIntercepted() {
    }
}
