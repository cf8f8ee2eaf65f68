/*
 * Resumption record keeping a fixed owner and slots for a tag, a repository and an action between
 * suspensions.
 */
package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of StatusUpdateRetrier.sendStatusUpdate.
public final class RepositoryTagContinuation extends ContinuationImpl {

    public final StatusUpdateRetrier owner;
    public String tag;
    public StatusUpdateRetrier repository;
    public Action action;
    public Object stepInput;
    public int resumeFlags;

    public RepositoryTagContinuation(final StatusUpdateRetrier owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Stores result and sets the top bit of resumeFlags while keeping the rest (5 becomes
        // 0x80000005); sendStatusUpdate is re-entered with two nulls, so the tag and action are
        // not passed again.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.sendStatusUpdate(null, null, this);
    }
}
