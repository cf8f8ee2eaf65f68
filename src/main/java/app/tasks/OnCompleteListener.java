package app.tasks;

import com.google.android.gms.tasks.Task;

/**
 * A listener that's notified when the task is complete.
 */
public interface OnCompleteListener {

    /**
     * Called when the task completes.  This gets called in any completion state,
     * meaning that it will get called if the task succeeds,
     * if it fails, or if it is canceled.
     *
     * @param task the completed task.
     */
    void onComplete(Task task);
}
