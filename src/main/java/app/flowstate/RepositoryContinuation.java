/*
 * Keeps the suspended state of FlowHub.loadItems: the resumed value, the resume label, and fields
 * for a hub, a continuation holder and a job that loadItems can keep across a suspension.
 */
package app.flowstate;

import coroutines.ContinuationImpl;
import jobs.JobElement;
import locks.ContinuationHolder;

public final class RepositoryContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowHub repository;
    public ContinuationHolder continuation;
    public JobElement deferred;
    public final FlowHub source;


    public RepositoryContinuation(final FlowHub source, final ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadItems with null as its first argument and this frame as the continuation,
        // so it continues at label.
        return FlowHub.loadItems(this.source, null, this);
    }
}
