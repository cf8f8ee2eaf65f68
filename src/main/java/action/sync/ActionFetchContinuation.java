/*
 * Carries the ActionFetchWorker whose doWork is resumed, fixed at construction, plus mutable slots
 * for a second worker reference, a long and the resumed value.
 */
package action.sync;

import io.seldezo.companion.model.actions.ActionFetchWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionFetchWorker.doWork.
public final class ActionFetchContinuation extends ContinuationImpl {

    public final ActionFetchWorker worker;
    public ActionFetchWorker fetchWorker;
    public long since;
    public Object stepInput;
    public int resumeFlags;

    public ActionFetchContinuation(final ActionFetchWorker worker, final ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Stores the resumed value and sets the sign bit of resumeFlags, keeping its lower bits,
        // so 1 becomes 0x80000001, before doWork runs again with this object.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.worker.doWork(this);
    }
}
