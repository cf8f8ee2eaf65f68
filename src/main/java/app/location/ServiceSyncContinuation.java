/*
 * Keeps the state of a suspended AvailabilityMonitor.getAvailability call, saving a monitor and a
 * ManagementStatus request across a suspension.
 */
package app.location;

import app.status.ManagementStatus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceSyncContinuation extends ContinuationImpl {
    public AvailabilityMonitor handler;
    public ManagementStatus request;
    public Object result;
    public int label;
    public final AvailabilityMonitor this$0;

    public ServiceSyncContinuation(AvailabilityMonitor monitor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = monitor;
    }

    /**
     * On resumption it stores the value, sets label's top bit and calls getAvailability again with
     * a null request and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAvailability(null, this);
    }
}
