package app.core;

import java.util.concurrent.Executor;

/**
 * Runs tasks in the caller's thread, on a new thread (mode 2)
 * or on the main handler (mode 3).
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor((byte) 0);
    public static final DirectExecutor SAME_THREAD = new DirectExecutor((byte) 1);

    /** Selects how a task is run. */
    public final byte mode;

    public DirectExecutor(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 2 -> new Thread(command).start();
            case 3 -> HandlerUtils.mainHandler().post(command);
            default -> command.run();
        }
    }
}
