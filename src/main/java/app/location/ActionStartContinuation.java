/*
 * Keeps the state of a suspended LocationReporter.requestCurrentLocation call: its action, key,
 * callback, result and resume label.
 */
package app.location;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class ActionStartContinuation extends ContinuationImpl {
    public Action action;
    public String key;
    public Function3 value;
    public Object result;
    public int label;
    public final LocationReporter this$0;

    public ActionStartContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * Resuming stores the result, ORs Integer.MIN_VALUE into label (0 becomes 0x80000000) and
     * calls requestCurrentLocation again with this as the only non-null argument.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestCurrentLocation(null, null, null, this);
    }
}
