package action.sync;

import api.ActionApiClient;

import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDto;

// Suspension state of ActionApiClient.sendAction.
public final class ActionDispatchContinuation extends p5.c_2 {

    public final ActionApiClient service;
    public String workerName;
    public ActionApiClient stepOwner;
    public Action action;
    public ActionDto dto;
    public Object stepInput;
    public int resumeFlags;

    public ActionDispatchContinuation(final ActionApiClient service, final p5.c_2 completion) {
        super(completion);
        this.service = service;
    }

    /**
     * Saves result and sets the sign bit of resumeFlags, keeping the lower bits (2 becomes
     * 0x80000002). sendAction is re-entered with both leading arguments null.
     */
    @Override
    public final Object p(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.service.sendAction(null, null, this);
    }
}
