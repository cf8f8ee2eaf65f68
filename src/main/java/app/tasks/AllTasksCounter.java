/*
 * Folds the outcomes of a known number of tasks into one TaskImpl. Each success, failure or
 * cancellation callback bumps its count under lock, then checkComplete finishes task once the
 * counts add up to totalCount. A failure outranks a cancellation, which outranks success.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

/**
 * Listens for the completion of all the specified tasks.
 */
public final class AllTasksCounter implements
        OnSuccessListener, OnFailureListener, OnCanceledListener {

    public final Object lock;
    public final int totalCount;
    public final TaskImpl task;

    public int cancelCount;
    public int successCount;

    public int failureCount;

    public boolean cancelled;
    public Exception exception;

    /**
     * @param totalCount the number of tasks to wait for.
     * @param task the underlying {@link TaskImpl} to be notified
     * upon the completion of specified tasks.
     */
    public AllTasksCounter(int totalCount, TaskImpl task) {
        lock = new Object();
        this.totalCount = totalCount;
        this.task = task;
    }

    /**
     * Callers hold lock. Completion fires only when the sum equals totalCount exactly, e.g. 2
     * successes and 1 cancel out of 3 cancel the task.
     */
    public final void checkComplete() {
        if (successCount + failureCount + cancelCount == totalCount) {
            if (exception != null) {
                // For 3 tasks with 2 failures the message reads "2 out of 3 underlying tasks
                // failed", with the last recorded exception as the cause.
                task.setException(new ExecutionException(
                        failureCount + " out of "
                                + totalCount + " underlying tasks failed", exception));
            } else if (cancelled) {
                task.setCanceled();
            } else {
                task.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (lock) {
            cancelCount++;
            cancelled = true;
            checkComplete();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        synchronized (lock) {
            successCount++;
            checkComplete();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        synchronized (lock) {
            failureCount++;
            exception = e;

            checkComplete();
        }
    }
}
