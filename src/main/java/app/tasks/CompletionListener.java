package app.tasks;

import com.google.android.gms.tasks.Task;

/**
 * Internal listener for the completion of a {@link TaskImpl} as
 * a whole.
 */
public interface CompletionListener {

    /**
     * Invoked when the {@link TaskImpl} is complete, whether it was
     * successful or not.
     *
     * @param task the completed task.
     */
    void onComplete(Task task);
}
