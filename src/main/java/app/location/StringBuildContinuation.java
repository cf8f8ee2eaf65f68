/*
 * Keeps the state of a suspended LocationReporter.describeUnavailableLocation call, including a
 * StringBuilder that is still being filled.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringBuildContinuation extends ContinuationImpl {
    public Object state;
    public StringBuilder builder;
    public Object result;
    public int label;
    public final LocationReporter this$0;

    public StringBuildContinuation(LocationReporter reporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reporter;
    }

    /**
     * Stores the result, sets label's sign bit and calls describeUnavailableLocation again with
     * this object as its only argument.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.describeUnavailableLocation(this);
    }
}
