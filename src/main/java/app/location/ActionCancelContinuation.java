/*
 * Keeps the state of a suspended LocationReporter.reportLocation call, with fields holding its
 * handler, action, key, callback and last result between suspensions.
 */
package app.location;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class ActionCancelContinuation extends ContinuationImpl {
    public LocationReporter handler;
    public Action action;
    public String key;
    public Function3 value;
    public Object result;
    public int label;
    public final LocationReporter this$0;

    public ActionCancelContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * On resumption it records the value, sets label's sign bit (1 becomes 0x80000001) and
     * re-enters reportLocation with nulls, so only this object carries state into the call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportLocation(null, null, null, this);
    }
}
