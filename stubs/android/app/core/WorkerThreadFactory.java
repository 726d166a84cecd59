/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.util.concurrent.ThreadFactory;

/** Glide's executor thread factory. */
public interface WorkerThreadFactory extends ThreadFactory {
}
