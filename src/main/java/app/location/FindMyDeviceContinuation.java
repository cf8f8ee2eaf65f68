/*
 * Keeps the state of a suspended FindMyDeviceStateWorker.doWork call, saving a SharedPreferences
 * instance and an int index across suspensions.
 */
package app.location;

import android.content.SharedPreferences;

import io.seldezo.companion.model.location.FindMyDeviceStateWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FindMyDeviceContinuation extends ContinuationImpl {
    public SharedPreferences preferences;
    public int index;
    public Object result;
    public int label;
    public final FindMyDeviceStateWorker this$0;

    public FindMyDeviceContinuation(FindMyDeviceStateWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = worker;
    }

    /**
     * Resuming records the value, sets label's sign bit (2 becomes 0x80000002) and calls doWork
     * again with this object as its only argument.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
