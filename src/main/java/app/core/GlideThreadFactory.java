/*
 * Creates named worker threads for a shared pool. Each runnable is wrapped together with this
 * factory into a tagged task and run on a `PriorityThread`. The factory's name and a shared
 * counter make each thread name distinct.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;
    public final ThrowableStrategy strategy;
    /**
     * The atomic counter keeps numbering unique even when several threads request new workers at
     * once.
     */
    public final AtomicInteger threadCounter = new AtomicInteger();

    public GlideThreadFactory(ThrowableStrategy strategy, String name, boolean daemon) {
        this.name = name;
        this.strategy = strategy;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        TaggedRunnable task = new TaggedRunnable(this, runnable, (byte) 7);
        PriorityThread thread = new PriorityThread(task);
        // Names follow the pattern glide-name-thread-N; the first thread created gets N = 0.
        thread.setName("glide-" + this.name + "-thread-" + this.threadCounter.getAndIncrement());
        return thread;
    }
}
