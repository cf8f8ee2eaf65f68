/*
 * Resumption record for trySendUpdate; besides the fixed owner it has slots for a repository
 * reference, an action and the resumed value.
 */
package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of StatusUpdateRetrier.trySendUpdate.
public final class RepositoryActionContinuation extends ContinuationImpl {

    public final StatusUpdateRetrier owner;
    public StatusUpdateRetrier repository;
    public Action action;
    public Object stepInput;
    public int resumeFlags;

    public RepositoryActionContinuation(final StatusUpdateRetrier owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // result lands in stepInput and the sign bit is ORed in (3 becomes 0x80000003);
        // trySendUpdate is re-entered with null for both objects and 0L for the long, so those
        // arguments carry nothing.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.trySendUpdate(null, null, 0L, this);
    }
}
