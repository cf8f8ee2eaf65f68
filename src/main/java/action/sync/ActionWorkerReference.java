package action.sync;

import o0.C0_2;
import o0.e1_2;

// Collector that forwards each value either to ActionServiceImpl.update (kind 0) or to e1_2's send.
public final class ActionWorkerReference implements R6.i, x5.e_2 {

    /**
     * A new descriptor is built on every call: update on ActionServiceImpl for kind 0, send on
     * e1_2 for any other kind.
     */
    @Override
    public final j5.a_2 a() {

        if (kind == 0) {
            return new x5.g_2(2,
                (ActionServiceImpl) target, ActionServiceImpl.class,
                "update",
                "update(Lio/seldezo/companion/model/actions/ActionServiceImpl$Work;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0);
        }
        return new x5.g_2(2,
            (e1_2) target, e1_2.class,
            "send",
            "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0);
    }

    /**
     * data must be a Work for kind 0 and a C0_2 otherwise, or the cast throws. Any result other
     * than COROUTINE_SUSPENDED becomes j5.o_2.a.
     */
    @Override
    public final Object b(final Object data, final n5.c_2 callback) {

        final Object result;

        if (kind == 0) {
            final var work = (Work) data;
            result = ((ActionServiceImpl) target).update(work, callback);
        } else {
            final var value = (C0_2) data;
            result = ((e1_2) target).e.b(value, callback);
        }

        return result != o5.a_2.COROUTINE_SUSPENDED ? j5.o_2.a : result;
    }

    /**
     * Both branches test the same thing: other must implement both interfaces and have an equal
     * a().
     */
    @Override
    public final boolean equals(Object other) {
        if (kind == 0) {
            return other instanceof R6.i
            && other instanceof x5.e_2
            && this.a()
                .equals(((x5.e_2) other).a());
        }
        return other instanceof R6.i
            && other instanceof x5.e_2
            && a()
                .equals(((x5.e_2) other).a());
    }

    /**
     * Hashes the same descriptor equals compares, keeping the two consistent.
     */
    @Override
    public final int hashCode() {
        return a().hashCode();
    }

    public final int kind;
    public final O6.u_2 target;

    public ActionWorkerReference(final O6.u_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
