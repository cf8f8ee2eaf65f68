package app.tasks;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * A helper interface for various continuation cases.
 */
public interface SuccessContinuation {

    /**
     * Continues with the result of the previous task.
     *
     * @param result the result of the previous task.
     * @return the new task to be executed.
     */
    Task then(Object result) throws InterruptedException, ExecutionException, JSONException;
}
