package app.net.call;

import java.util.concurrent.Executor;

/**
 * A dummy [Executor] that invokes the runnable directly and effectively has no thread-pool.
 */
public final class DirectExecutor implements Executor {

    /**
     * Runs the command on the calling thread before returning, so any exception it throws reaches
     * the caller.
     */
    @Override
    public final void execute(final Runnable command) {
        command.run();
    }

    /* public static */

    public static final DirectExecutor INSTANCE = new DirectExecutor();
}
