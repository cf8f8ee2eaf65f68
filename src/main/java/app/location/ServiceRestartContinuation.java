/*
 * Keeps the state of a suspended LocationSettingsChecker.getLocationSettingsState call, which
 * needs only its result and resume label.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceRestartContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocationSettingsChecker this$0;

    public ServiceRestartContinuation(LocationSettingsChecker checker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = checker;
    }

    /**
     * Stores the result, sets label's sign bit and calls getLocationSettingsState again with this
     * object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getLocationSettingsState(this);
    }
}
