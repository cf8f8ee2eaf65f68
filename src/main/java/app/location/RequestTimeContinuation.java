/*
 * Keeps the state of a suspended StateFlow.collect call, with the collector saved in the field
 * named stateFlow while the collection is suspended.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class RequestTimeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector stateFlow;
    public final StateFlow this$0;

    public RequestTimeContinuation(StateFlow flow, Continuation continuation) {
        super(continuation);
        this.this$0 = flow;
    }

    /**
     * On resumption it records the value, sets label's top bit and calls collect again with a null
     * collector and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
