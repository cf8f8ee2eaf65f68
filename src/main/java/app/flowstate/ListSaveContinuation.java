/*
 * Keeps the suspended state of FlowStore.startJob: the resumed value, the resume label, and fields
 * for a store, a continuation holder and a job that startJob can keep across a suspension.
 */
package app.flowstate;

import jobs.JobElement;
import locks.ContinuationHolder;
import coroutines.ContinuationImpl;

public final class ListSaveContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowStore repository;
    public ContinuationHolder continuation;
    public JobElement job;
    public final FlowStore owner;

    public ListSaveContinuation(final FlowStore owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = (Object)$result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters startJob with null as its first argument and this frame as the continuation,
        // so it continues at label.
        return FlowStore.startJob(this.owner, null, this);
    }
}
