/*
 * Continuation for a suspended CoroutineUtils.saveAction call. On resume, invokeSuspend stores the
 * incoming result, sets the top bit of label, and calls saveAction again with null arguments and
 * itself as the continuation.
 */
package app.persistence.actions;

import util.CoroutineUtils;

import kotlin.coroutines.Continuation;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionSaveContinuation extends ContinuationImpl {


    public ActionSaveContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return CoroutineUtils.saveAction(null, null, this);
    }

    public Object receiver;
    public Action action;
    public Object result;
    public int label;
}
