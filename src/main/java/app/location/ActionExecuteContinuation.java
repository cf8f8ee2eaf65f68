/*
 * Keeps the state of a suspended LocationReporter.reportError call: its action, key, callback, a
 * second pendingAction and the last result.
 */
package app.location;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class ActionExecuteContinuation extends ContinuationImpl {

    public Action action;
    public String key;
    public Function3 value;
    public Action pendingAction;
    public Object result;
    public int label;
    public final LocationReporter this$0;

    public ActionExecuteContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * Resuming stores the value, sets the top bit of label and calls reportError again with four
     * nulls, leaving this object as the only carrier of state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportError(null, null, null, null, this);
    }
}
