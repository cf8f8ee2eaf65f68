package action.sync;

import io.seldezo.companion.model.actions.domain.Action;

// Reference that wraps an action and worker name into a Work item and hands it to the service's queue.
public final class ActionWorkReference extends x5.g_2 implements w5.d_2 {

    public ActionWorkReference(
        final int arity, final Object receiver,
        final Class owner, final String name, final String signature,
        final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * The arguments must be an Action, a String and an n5.c_2, and r an ActionServiceImpl, or a
     * cast throws. A non-suspended queue result becomes j5.o_2.a.
     */
    @Override
    public final Object e(final Object actionArg, final Object workerArg, final Object continuationArg) {

        final var action = (Action) actionArg;
        final var worker = (String) workerArg;
        final var callback = (n5.c_2) continuationArg;
        final var service = (ActionServiceImpl) this.r;
        final Object result = service.workQueue.b(new Work(action, worker), callback);

        return result != o5.a_2.COROUTINE_SUSPENDED ? j5.o_2.a : result;
    }
}
