package app.tasks;

/**
 * A listener that's notified when the task fails.
 */
public interface OnFailureListener {

    /**
     * Called when the task fails.
     *
     * @param e indicating why the task failed.
     */
    void onFailure(Exception e);
}
