/*
 * Resumption record with a fixed owner and slots for a service reference, a tag and the resumed
 * value.
 */
package action.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionServiceImpl.processPendingActions.
public final class ServiceTagContinuation extends ContinuationImpl {

    public final ActionServiceImpl owner;
    public ActionServiceImpl service;
    public String tag;
    public Object stepInput;
    public int resumeFlags;

    public ServiceTagContinuation(final ActionServiceImpl owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Keeps result, ORs the sign bit into resumeFlags (4 becomes 0x80000004), and re-enters
        // processPendingActions on owner with a null tag.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.processPendingActions(null, this);
    }
}
