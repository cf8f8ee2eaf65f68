package app.tasks;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * A helper interface for various continuation cases.
 */
public interface TaskFunction {

    /**
     * Computes a value from a completed task.
     *
     * @param task the completed task.
     * @return the computed value.
     * @throws IOException if the computation fails.
     */
    Object apply(Task task) throws IOException;
}
