/*
 * Holds the fixed owner whose fetchAndRetry is re-entered, plus slots for a tag, a step reference
 * and a delay kept between resumptions.
 */
package action.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of PendingActionFetcher.fetchAndRetry.
public final class ActionRetryContinuation extends ContinuationImpl {

    public final PendingActionFetcher owner;
    public String tag;
    public PendingActionFetcher step;
    public long delayMillis;
    public Object stepInput;
    public int resumeFlags;

    public ActionRetryContinuation(final PendingActionFetcher owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Saves result and ORs in the sign bit (0 becomes 0x80000000); fetchAndRetry then gets a
        // null tag, so the real tag is not passed again.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.fetchAndRetry(null, this);
    }
}
