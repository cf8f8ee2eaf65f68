/*
 * Resumption record with its owner fixed at construction and worker, since and stepInput left
 * mutable for values kept across suspensions.
 */
package action.sync;

import io.seldezo.companion.model.actions.ActionWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ActionWorker.doWork.
public final class ActionWorkerContinuation extends ContinuationImpl {

    public final ActionWorker owner;
    public ActionWorker worker;
    public long since;
    public Object stepInput;
    public int resumeFlags;

    public ActionWorkerContinuation(final ActionWorker owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Records result, then sets bit 31 of resumeFlags without clearing the others (2 becomes
        // 0x80000002), and calls doWork on owner with this as its only argument.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.doWork(this);
    }
}
