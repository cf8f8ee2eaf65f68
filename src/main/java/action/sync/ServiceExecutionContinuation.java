/*
 * Resumption record holding an action, an AutoCloseable, a lock object and two input slots; unlike
 * its sibling records, its completion is typed as a plain Continuation.
 */
package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionServiceImpl.update.
public final class ServiceExecutionContinuation extends ContinuationImpl {

    public final ActionServiceImpl owner;
    public Action action;
    public AutoCloseable resource;
    public Object lock;
    public Object stepInput;
    public Object stepOwner;
    public Object stepInput2;
    public int resumeFlags;

    public ServiceExecutionContinuation(final ActionServiceImpl owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // The resumed value goes into stepInput2, leaving stepInput untouched; the sign bit is
        // then set (1 becomes 0x80000001) and update runs again with a null Work.
        this.stepInput2 = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.update(null, this);
    }
}
