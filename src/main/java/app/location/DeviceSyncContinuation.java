/*
 * Keeps the state of a suspended LocationStatusMonitor.getLocationStatus call, saving a monitor
 * and a ManagementStatus request across a suspension.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.status.ManagementStatus;

public final class DeviceSyncContinuation extends ContinuationImpl {
    public LocationStatusMonitor deviceHandler;
    public ManagementStatus request;
    public Object result;
    public int label;
    public final LocationStatusMonitor this$0;

    public DeviceSyncContinuation(LocationStatusMonitor monitor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = monitor;
    }

    /**
     * On resumption it stores the value, sets label's top bit and calls getLocationStatus again
     * with a null request and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getLocationStatus(null, this);
    }
}
