package action.sync;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

// Collector that forwards each value either to ActionServiceImpl.update (kind 0) or to a SendChannel's send.
public final class ActionWorkerReference implements FlowCollector, FunctionAdapter {

    /**
     * A new descriptor is built on every call: update on ActionServiceImpl for kind 0, send on
     * SendChannel for any other kind.
     */
    @Override
    public final Function getFunctionDelegate() {

        if (kind == 0) {
            return new FunctionReferenceImpl(2,
                (ActionServiceImpl) target, ActionServiceImpl.class,
                "update",
                "update(Lio/seldezo/companion/model/actions/ActionServiceImpl$Work;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0);
        }
        return new FunctionReferenceImpl(2,
            (SendChannel) target, SendChannel.class,
            "send",
            "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0);
    }

    /**
     * data must be a Work for kind 0, or the cast throws. Any result other
     * than COROUTINE_SUSPENDED becomes Unit.INSTANCE.
     */
    @Override
    public final Object emit(final Object data, final Continuation callback) {

        final Object result;

        if (kind == 0) {
            final var work = (Work) data;
            result = ((ActionServiceImpl) target).update(work, callback);
        } else {
            result = ((SendChannel) target).send(data, callback);
        }

        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }

    /**
     * Both branches test the same thing: other must implement both interfaces and have an equal
     * getFunctionDelegate().
     */
    @Override
    public final boolean equals(Object other) {
        if (kind == 0) {
            return other instanceof FlowCollector
            && other instanceof FunctionAdapter
            && this.getFunctionDelegate()
                .equals(((FunctionAdapter) other).getFunctionDelegate());
        }
        return other instanceof FlowCollector
            && other instanceof FunctionAdapter
            && getFunctionDelegate()
                .equals(((FunctionAdapter) other).getFunctionDelegate());
    }

    /**
     * Hashes the same descriptor equals compares, keeping the two consistent.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    public final int kind;
    public final CoroutineScope target;

    public ActionWorkerReference(final CoroutineScope target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
