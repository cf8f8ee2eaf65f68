/*
 * Continuation for one suspended call of WorkRequestMapper.process. When resumed, it stores the
 * resumed value in result and re-enters process with itself as the continuation. That way result
 * and label carry what process needs to go on.
 */
package app.companion.location;

import app.coroutine.context.Continuation;

import suspending.ContinuationBase;

public final class CoroutineStep extends ContinuationBase {
    public int label;
    public Object result;
    public final WorkRequestMapper owner;

    public CoroutineStep(WorkRequestMapper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
