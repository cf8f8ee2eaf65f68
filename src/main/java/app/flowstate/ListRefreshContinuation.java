/*
 * Keeps the suspended state of FlowStore.takeStarted: the resumed value, the resume label, and
 * fields for a store and a continuation holder that takeStarted can keep across a suspension.
 */
package app.flowstate;

import locks.ContinuationHolder;
import coroutines.ContinuationImpl;

public final class ListRefreshContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowStore repository;
    public ContinuationHolder continuation;
    public final FlowStore owner;

    public ListRefreshContinuation(final FlowStore owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = (Object)$result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static takeStarted entry with this frame, so it continues at label.
        return FlowStore.takeStarted(this.owner, this);
    }
}
