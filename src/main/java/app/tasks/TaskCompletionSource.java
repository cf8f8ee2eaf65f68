package app.tasks;

import app.messaging.MainThreadExecutor;
import app.messaging.TaggedCallback;

import callbacks.CompletionSourceCallback;
import common.Checks;

/**
 * Controls a {@link TaskImpl}: completes it with a result or a failure.
 */
public final class TaskCompletionSource {

    /** The task controlled by this source. */
    public final TaskImpl task = new TaskImpl();

    public TaskCompletionSource() {
    }

    /**
     * Registers a callback wrapping this source on the task held in source.target, to run on the
     * main-thread executor.
     */
    public TaskCompletionSource(TaggedCallback source) {
        CompletionSourceCallback callback = new CompletionSourceCallback(this);
        // getClass() throws NullPointerException for a null source before anything is registered.
        source.getClass();
        TaggedCallback listener = new TaggedCallback(9, callback);
        MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
        TaskImpl task = (TaskImpl) source.target;
        task.addListener(executor, listener);
    }

    /**
     * Completes the controlled {@link TaskImpl} successfully with a result.
     *
     * @param result the result of the {@link TaskImpl}
     */
    public final void setResult(final Object result) {
        task.setResult(result);
    }

    /**
     * Sets the failure result of the {@link TaskImpl}.
     *
     * @param exception the {@link Exception} to use as the failure
     * @return {@code false} if the {@link TaskImpl} has already been completed
     * @throws NullPointerException if {@code exception} is null
     */
    public final boolean trySetException(Exception exception) {
        task.getClass();
        Checks.checkNotNull(exception, "Exception must not be null");

        // The check and the set share one lock, so only the first completion wins; a later call
        // returns false and changes nothing.
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }

            task.complete = true;
            task.exception = exception;
        }

        // Listeners are flushed after the lock is released, so they never run while task.lock is
        // held.
        task.listeners.flush(task);
        return true;
    }

    public final void trySetResult(final Object result) {
        task.trySetResult(result);
    }
}
