package app.tasks;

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
    Object apply(TaskImpl task) throws IOException;
}
