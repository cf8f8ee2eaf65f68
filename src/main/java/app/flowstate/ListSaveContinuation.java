package app.flowstate;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of FlowStore.startJob across suspensions. Resuming stores the result and calls
 * startJob again with null and this frame.
 */
public final class ListSaveContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowStore repository;
    public Mutex continuation;
    public Job job;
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
        return FlowStore.startJob(this.owner, null, this);
    }
}
