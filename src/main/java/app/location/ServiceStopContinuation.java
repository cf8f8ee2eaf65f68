/*
 * Keeps the state of a suspended LocationSettingsChecker.checkLocationSettings2 call, which needs
 * only its result and resume label.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStopContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocationSettingsChecker this$0;

    public ServiceStopContinuation(LocationSettingsChecker checker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = checker;
    }

    /**
     * Stores the result, sets label's sign bit and calls checkLocationSettings2 again with this
     * object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkLocationSettings2(this);
    }
}
