package app.tasks;

import app.messaging.TaggedRunnable;

import executors.DirectExecutor;
import runnables.TaskRunnable;

import java.util.concurrent.Executor;

/**
 * Dispatches a completed {@link TaskImpl} to a listener or a continuation,
 * as selected by {@link #mode}.
 */
public final class ListenerDispatcher implements CompletionListener, OnSuccessListener, OnFailureListener, OnCanceledListener {

    /**
     * The listener to notify, or the task to forward to for a continuation.
     */
    public final Object listener;

    /**
     * Used to run the registered listeners.
     */
    public final Executor executor;

    /**
     * Used to synchronize access to the listener; holds the continuation instead
     * for a continuation.
     */
    public final Object lock;

    /**
     * Selects which kind of dispatch this instance performs.
     */
    public final int mode;

    /**
     * CTOR for {@link #dispatchCompletion(TaskImpl)}.
     *
     * @param executor the executor used to invoke the listener's
     * {@link OnCompleteListener#onComplete(TaskImpl)}.
     * @param listener the listener to be invoked when the task is complete.
     */
    public ListenerDispatcher(Executor executor, OnCompleteListener listener) {
        // Mode values are 0 cancel, 1 complete, 2 failure, 3 success and 4 continuation;
        // onComplete switches on them.
        mode = 1;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * CTOR for {@link #dispatchFailure(TaskImpl)}.
     *
     * @param executor the executor used to invoke the listener's
     * {@link OnFailureListener#onFailure(Exception)}.
     * @param listener the listener to be invoked when the task failed.
     */
    public ListenerDispatcher(Executor executor, OnFailureListener listener) {
        mode = 2;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * CTOR for {@link #dispatchSuccess(TaskImpl)}.
     *
     * @param executor the executor used to invoke the listener's
     * {@link OnSuccessListener#onSuccess(Object)}.
     * @param listener the listener to be invoked when the task completed successfully.
     */
    public ListenerDispatcher(Executor executor, OnSuccessListener listener) {
        mode = 3;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * CTOR
     *
     * @param executor the executor used to run the continuation.
     * @param continuation Used to invoke the {@link SuccessContinuation#then(Object)} method
     * of the derived classes.
     * @param task the result of the continuation, to forward the result/status.
     */
    public ListenerDispatcher(Executor executor, SuccessContinuation continuation, TaskImpl task) {
        // Here lock holds the continuation and listener holds the result task. onCanceled,
        // onSuccess and onFailure cast listener to TaskImpl, which matches only what this
        // constructor stores.
        mode = 4;
        this.executor = executor;
        this.lock = continuation;
        this.listener = task;
    }

    /**
     * CTOR for cancellation dispatch.
     *
     * @param listener the listener to be invoked when the task is canceled.
     */
    public ListenerDispatcher(DirectExecutor executor, OnCanceledListener listener) {
        // Takes a DirectExecutor because the cancel branch of onComplete casts executor to that
        // type.
        mode = 0;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Notifies {@link OnCompleteListener#onComplete(TaskImpl)} of this task, if the
     * task is complete.
     * This is thread-safe as long all the access to the listener happens
     * within the {@link #lock}.
     *
     * @param task Forwarded to the registered {@link OnCompleteListener}.
     */
    private void dispatchCompletion(TaskImpl task) {
        synchronized(lock) {
        }

        // Queued for every outcome: success, failure and cancellation alike.
        Runnable runnable = new TaskRunnable(this, task, 25, false);
        executor.execute(runnable);
    }

    /**
     * Notifies {@link OnFailureListener#onFailure(Exception)} of the failure.
     * This is thread-safe as long all the access to the listener happens
     * within the {@link #lock}.
     *
     * @param task Forwarded to the registered {@link OnFailureListener}.
     */
    private void dispatchFailure(TaskImpl task) {
        // A failure means the task is neither successful nor canceled; other outcomes are ignored
        // here.
        if (task.isSuccessful() || task.canceled) {
            return;
        }
        // With a null listener nothing is queued.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        Runnable runnable = new TaskRunnable(this, task, 26, false);
        executor.execute(runnable);
    }

    /**
     * Notifies {@link OnSuccessListener#onSuccess(Object)} of the successful completion.
     * This is thread-safe as long all the access to the listener happens
     * within the {@link #lock}.
     *
     * @param task Forwarded to the registered {@link OnSuccessListener}.
     */
    private void dispatchSuccess(TaskImpl task) {
        // Only a successful task is dispatched; failures and cancellations return here.
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            // Same null-listener guard as dispatchFailure.
            if (listener == null) {
                return;
            }
        }

        Runnable runnable = new TaskRunnable(this, task, 27, false);
        executor.execute(runnable);
    }

    /**
     * {@link CompletionListener#onComplete(TaskImpl)}.
     *
     * @param task captured in the runnable...
     * @see #dispatchCompletion(TaskImpl)
     * @see #dispatchFailure(TaskImpl)
     * @see #dispatchSuccess(TaskImpl)
     */
    @Override
    public final void onComplete(final TaskImpl task) {
        // The task parameter is the completed task; in mode 4 the result task is the listener
        // field.
        switch (mode) {
            case 0:
                // Only a canceled task notifies the cancel listener.
                if (!task.canceled) {
                    return;
                }
                synchronized(lock) {
                    if (listener == null) {
                        return;
                    }
                }
                // The direct executor runs the notification on the calling thread.
                DirectExecutor executor = (DirectExecutor) this.executor;
                TaggedRunnable runnable = new TaggedRunnable(6, this);
                // getClass() only throws NullPointerException for a null executor; the runnable is
                // run directly below and is never handed to the executor.
                executor.getClass();
                runnable.run();
                break;
            case 1:
                dispatchCompletion(task);
                break;
            case 2:
                dispatchFailure(task);
                break;
            case 3:
                dispatchSuccess(task);
                break;
            default:
                // Mode 4 and any other value not listed queue the continuation run on the
                // executor.
                Runnable r = new TaskRunnable(this, task, 28, false);
                this.executor.execute(r);
                break;
        }
    }

    /**
     * {@link OnCanceledListener#onCanceled()}
     */
    @Override
    public void onCanceled() {
        ((TaskImpl) listener).setCanceled();
    }

    /**
     * Implementation of {@link OnSuccessListener#onSuccess(Object)}
     *
     * @param result forwarded to the task of this continuation.
     */
    @Override
    public void onSuccess(Object result) {
        ((TaskImpl) listener).setResult(result);
    }

    /**
     * Implementation of {@link OnFailureListener#onFailure(Exception)}.
     *
     * @param e forwarded to the task of this continuation.
     */
    @Override
    public void onFailure(Exception e) {
        ((TaskImpl) listener).setException(e);
    }
}
