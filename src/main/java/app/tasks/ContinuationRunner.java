/*
 * Links a finished task to the task it feeds: onComplete hands the work to executor as a
 * TaskRunnable, and the success, failure and cancel callbacks copy that outcome onto task.
 */
package app.tasks;

import java.util.concurrent.Executor;

import runnables.TaskRunnable;

/**
 * Runs a continuation of a completed task on an executor and forwards outcomes to {@link #task}.
 */
public final class ContinuationRunner implements
        CompletionListener, OnSuccessListener, OnFailureListener, OnCanceledListener {

    public final Executor executor;
    public final TaskFunction function;
    public final TaskImpl task;
    public final int mode;

    public ContinuationRunner(Executor executor, TaskFunction function, TaskImpl task, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.function = function;
        this.task = task;
    }

    /**
     * {@link CompletionListener}
     */
    @Override
    public final void onComplete(final TaskImpl task) {
        // Mode 0 gives the runnable one code and every other mode gets another. Either way the
        // work runs on executor, not on the thread that completed the task.
        switch(mode) {
            case 0:
                executor.execute(new TaskRunnable(this, task, 23, false));
                break;
            default:
                executor.execute(new TaskRunnable(this, task, 24, false));
                break;
        }
    }

    /**
     * {@link OnCanceledListener}.
     */
    @Override
    public void onCanceled() {
        task.setCanceled();
    }

    /**
     * {@link OnSuccessListener}.
     */
    @Override
    public void onSuccess(Object result) {
        // The result passes through unchanged, including null.
        task.setResult(result);
    }

    /**
     * {@link OnFailureListener}.
     */
    @Override
    public void onFailure(Exception e) {
        task.setException(e);
    }
}
