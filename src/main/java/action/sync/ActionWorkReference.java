package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Reference that wraps an action and worker name into a Work item and hands it to the service's queue.
public final class ActionWorkReference extends FunctionReferenceImpl implements Function3 {

    public ActionWorkReference(
        final int arity, final Object receiver,
        final Class owner, final String name, final String signature,
        final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * The arguments must be an Action, a String and a Continuation, and receiver an ActionServiceImpl, or a
     * cast throws. A non-suspended queue result becomes Unit.INSTANCE.
     */
    @Override
    public final Object invoke(final Object actionArg, final Object workerArg, final Object continuationArg) {

        final var action = (Action) actionArg;
        final var worker = (String) workerArg;
        final var callback = (Continuation) continuationArg;
        final var service = (ActionServiceImpl) this.receiver;
        final Object result = service.getWorkQueue().emit(new Work(action, worker), callback);

        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }
}
