package app.tasks;

import executors.DirectExecutor;

import java.util.concurrent.Executor;

/**
 * Commonly used predefined executors.
 */
public abstract class TaskExecutors {
    /**
     * Used to run the tasks on the main thread.
     */
    public static final Executor MAIN_THREAD = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;

    /**
     * This is a DirectExecutor; ListenerDispatcher's cancel path accepts only this type.
     */
    public static final DirectExecutor BACKGROUND_THREAD = new DirectExecutor(1);
}
