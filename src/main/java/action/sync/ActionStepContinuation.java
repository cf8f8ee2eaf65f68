package action.sync;

import app.remote.ActionRemoteClient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionRemoteClient.fetchNext.
public final class ActionStepContinuation extends ContinuationImpl {

    public String tag;
    public final ActionRemoteClient service;
    public Object stepInput;
    public int resumeFlags;

    public ActionStepContinuation(final ActionRemoteClient service, final ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    /**
     * Saves result and sets the sign bit of resumeFlags (1 becomes 0x80000001), then re-enters
     * fetchNext with a null first argument.
     */
    @Override
    public final Object invokeSuspend(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.service.fetchNext(null, this);
    }
}
