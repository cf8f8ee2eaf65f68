/*
 * Resumption record keeping a fixed owner and slots for a service reference and a Work.
 */
package action.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionServiceImpl.processAction.
public final class ServiceWorkContinuation extends ContinuationImpl {

    public final ActionServiceImpl owner;
    public ActionServiceImpl service;
    public Work work;
    public Object stepInput;
    public int resumeFlags;

    public ServiceWorkContinuation(final ActionServiceImpl owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Saves result, sets bit 31 of resumeFlags while keeping the lower bits (2 becomes
        // 0x80000002), and calls processAction again with a null Work and this record.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.processAction(null, this);
    }
}
