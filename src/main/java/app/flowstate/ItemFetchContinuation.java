/*
 * Holds the suspended state of ItemRepository.fetch between resumptions: result receives the
 * resumed value, label records the resume point, and repository and itemOrdering are fields fetch
 * can fill to keep values across a suspension.
 */
package app.flowstate;

import repository.ItemRepository;
import app.coroutine.context.Continuation;
import coroutines.ContinuationImpl;

public final class ItemFetchContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ItemRepository owner;
    public ItemRepository repository;
    public ItemOrdering itemOrdering;


    public ItemFetchContinuation(final ItemRepository owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetch with this same frame, so fetch continues from label instead of starting
        // over.
        return this.owner.fetch(null, this);
    }
}
