package app.flowstate;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModel;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Each invoke builds a new lazily started async task in the view model's scope. The task does not
 * run until it is started or awaited.
 */
public final class LazyValueSource implements Function0 {
    public final CoroutineContext context;
    public final SuspendLambda initializer;
    // 0 starts the task for a FlowStore, 1 for a FlowHub
    public final int mode;

    public final ViewModel viewModel;

    public LazyValueSource(FlowStore viewModel, CoroutineContext context, Function2 initializer) {
        this.mode = 0;
        this.viewModel = viewModel;
        this.context = context;
        this.initializer = (SuspendLambda) initializer;
    }

    public LazyValueSource(FlowHub viewModel, CoroutineContext context, Function2 initializer) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.context = context;
        this.initializer = (SuspendLambda) initializer;
    }

    @Override
    public final Object invoke() {
        // Any mode other than 0 takes the FlowHub branch. The casts only hold because each
        // constructor pairs its mode with its view model type.
        switch (this.mode) {
            case 0: {
                final FlowStore store = (FlowStore) this.viewModel;
                final CoroutineStart start = CoroutineStart.LAZY;
                final SuspendLambda block = this.initializer;
                final CoroutineContext context = this.context;
                final YieldTask coroutine = new YieldTask(context, store, (Function2) block, null);
                return BuildersKt.async(store.scope, EmptyCoroutineContext.INSTANCE, start, coroutine);
            }
            default: {
                final FlowHub hub = (FlowHub) this.viewModel;
                final CoroutineStart start = CoroutineStart.LAZY;
                final SuspendLambda block = this.initializer;
                final CoroutineContext context = this.context;
                final HubYieldTask coroutine = new HubYieldTask(context, hub, (Function2) block, null);
                return BuildersKt.async(hub.scope, EmptyCoroutineContext.INSTANCE, start, coroutine);
            }
        }
    }
}
