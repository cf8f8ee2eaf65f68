package app.tasks;

import app.messaging.MainThreadExecutor;

import executors.DirectExecutor;

/**
 * Commonly used predefined executors.
 */
public abstract class TaskExecutors {
    /**
     * Used to run the tasks on the main thread.
     */
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    /**
     * This is a DirectExecutor; ListenerDispatcher's cancel path accepts only this type.
     */
    public static final DirectExecutor BACKGROUND_THREAD = new DirectExecutor(1);
}
