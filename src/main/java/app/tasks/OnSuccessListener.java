package app.tasks;

/**
 * A listener that's called when a task completes successfully.
 */
public interface OnSuccessListener {

    /**
     * Called if the task completes successfully.
     *
     * @param result the result provided by the {@link TaskImpl}.
     */
    void onSuccess(Object result);
}
