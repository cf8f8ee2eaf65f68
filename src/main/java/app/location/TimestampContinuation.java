/*
 * Keeps the state of a suspended LocationReporter.scheduleRetry call, saving a reporter and a long
 * timestamp across suspensions.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampContinuation extends ContinuationImpl {
    public LocationReporter handler;
    public long timestamp;
    public Object result;
    public int label;
    public final LocationReporter this$0;

    public TimestampContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * Resuming records the value, sets label's sign bit and re-enters scheduleRetry with four
     * nulls, so this object carries the saved timestamp.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleRetry(null, null, null, null, this);
    }
}
