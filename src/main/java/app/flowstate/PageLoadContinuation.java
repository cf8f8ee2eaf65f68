/*
 * Keeps the suspended state of FlowHub.loadPage: the resumed value, the resume label, and fields
 * for a hub and a continuation holder that loadPage can keep across a suspension.
 */
package app.flowstate;

import locks.ContinuationHolder;
import coroutines.ContinuationImpl;

public final class PageLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowHub repository;
    public ContinuationHolder continuation;
    public final FlowHub owner;


    public PageLoadContinuation(final FlowHub owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static loadPage entry with this frame, so it continues at label.
        return FlowHub.loadPage(this.owner, this);
    }
}
