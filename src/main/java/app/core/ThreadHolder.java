package app.core;

/**
 * Holds the shared scheduler and the placeholder "Empty Thread" descriptor.
 */
public final class ThreadHolder implements AutoCloseable {
    public static TaskScheduler scheduler;
    public static final ThreadHolder            instance    = new ThreadHolder();
    public final Object                         lock        = new Object ();
    public static final ThreadDescriptor emptyThread;

    static {
        final ArtTaskScheduler s = new ArtTaskScheduler(instance);
        scheduler                = s;
        emptyThread = new ThreadDescriptor(-1L, -1L, "Empty Thread", s);
        InstanceCounter.count.incrementAndGet();
    }

    public volatile boolean closed;

    @Override
    public final void close() {
        final ThreadRegistry s = ThreadRegistry.INSTANCE;
        s.close();
    }

    public ThreadHolder() {
        // Reads the registry so that it is initialized.
        final ThreadRegistry s = ThreadRegistry.INSTANCE;
    }
}
