/*
 * Keeps the state of a suspended AvailabilityMonitor.refreshStatus call: a saved monitor, the last
 * result and the resume label.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceWriteContinuation extends ContinuationImpl {
    public AvailabilityMonitor handler;
    public Object result;
    public int label;
    public final AvailabilityMonitor this$0;

    public ServiceWriteContinuation(AvailabilityMonitor monitor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = monitor;
    }

    /**
     * Stores the result, sets label's sign bit and re-enters refreshStatus with a null first
     * argument and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshStatus(null, this);
    }
}
