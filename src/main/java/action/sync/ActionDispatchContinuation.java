package action.sync;

import api.ActionApiClient;

import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionApiClient.sendAction.
public final class ActionDispatchContinuation extends ContinuationImpl {

    public final ActionApiClient service;
    public String workerName;
    public ActionApiClient stepOwner;
    public Action action;
    public ActionDto dto;
    public Object stepInput;
    public int resumeFlags;

    public ActionDispatchContinuation(final ActionApiClient service, final ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    /**
     * Saves result and sets the sign bit of resumeFlags, keeping the lower bits (2 becomes
     * 0x80000002). sendAction is re-entered with both leading arguments null.
     */
    @Override
    public final Object invokeSuspend(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.service.sendAction(null, null, this);
    }
}
