package action.sync;

import app.remote.ActionRemoteClient;

import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionRemoteClient.postStatusUpdate.
public final class ActionDispatchContinuation extends ContinuationImpl {

    public final ActionRemoteClient service;
    public String workerName;
    public ActionRemoteClient stepOwner;
    public Action action;
    public ActionDto dto;
    public Object stepInput;
    public int resumeFlags;

    public ActionDispatchContinuation(final ActionRemoteClient service, final ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    /**
     * Saves result and sets the sign bit of resumeFlags, keeping the lower bits (2 becomes
     * 0x80000002). postStatusUpdate is re-entered with both leading arguments null.
     */
    @Override
    public final Object invokeSuspend(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.service.postStatusUpdate(null, null, this);
    }
}
