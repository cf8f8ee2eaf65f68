/*
 * Lets a thread wait on task outcomes: every callback, whatever its kind, counts the latch down by
 * one.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** Counts down a latch when a task succeeds, fails, is canceled or completes. */
public final class LatchListener implements
        OnSuccessListener, OnFailureListener, OnCanceledListener,
        OnCompleteListener {

    public final CountDownLatch latch;

    public LatchListener() {
        // A count of 1 means the first callback of any kind releases all waiters.
        latch = new CountDownLatch(1);
    }

    public LatchListener(CountDownLatch latch) {
        // With a shared latch, one instance registered for both success and completion of one task
        // counts down twice.
        this.latch = latch;
    }

    @Override
    public void onCanceled() {
        latch.countDown();
    }

    @Override
    public void onComplete(Task task) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }
}
