package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

// Suspension state of StatusUpdateRetrier.trySendUpdate.
public final class RepositoryActionContinuation extends p5.c_2 {

    public final StatusUpdateRetrier owner;
    public StatusUpdateRetrier repository;
    public Action action;
    public Object stepInput;
    public int resumeFlags;

    public RepositoryActionContinuation(final StatusUpdateRetrier owner, final p5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Saves result and sets the sign bit of resumeFlags, then re-enters trySendUpdate with null
     * arguments and 0L.
     */
    @Override
    public final Object p(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.trySendUpdate(null, null, 0L, this);
    }
}
