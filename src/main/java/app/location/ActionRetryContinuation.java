/*
 * Keeps the state of a suspended LocationReporter.fetchLocation call, with untyped extra, payload
 * and state slots plus a key and a flag.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionRetryContinuation extends ContinuationImpl {
    public int label;
    public Object extra;
    public Object payload;
    public Object state;
    public String key;
    public boolean flag;
    public Object result;
    public final LocationReporter this$0;

    public ActionRetryContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * Stores the result, sets label's sign bit and re-enters fetchLocation, passing false and
     * nulls so only this object brings saved values back in.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchLocation(null, null, null, false, null, this);
    }
}
