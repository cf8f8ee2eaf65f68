/*
 * Creates, each time it is invoked, an async job in lazy start mode on a view model's scope,
 * running the stored suspend initializer wrapped in a yield task. The constructor used fixes both
 * mode and the view model's concrete type, and invoke casts back according to mode, so the two
 * must stay in step.
 */
package app.flowstate;

import execution.ExecutionContext;
import jobs.Builders;
import jobs.StartMode;
import androidx.lifecycle.ViewModel;
import coroutines.SuspendLambda;
import functions.Function0;
import functions.SuspendFunction;

public final class LazyValueSource implements Function0 {
    public final ExecutionContext context;
    public final SuspendLambda initializer;
    // 0 starts the task for a FlowStore, 1 for a FlowHub
    public final int mode;

    public final ViewModel viewModel;

    public LazyValueSource(FlowStore viewModel, ExecutionContext context, SuspendFunction initializer) {
        this.mode = 0;
        this.viewModel = viewModel;
        this.context = context;
        // The cast throws ClassCastException at construction if the initializer is not a
        // SuspendLambda; invoke later passes it back on as a SuspendFunction.
        this.initializer = (SuspendLambda) initializer;
    }

    public LazyValueSource(FlowHub viewModel, ExecutionContext context, SuspendFunction initializer) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.context = context;
        this.initializer = (SuspendLambda) initializer;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                final FlowStore store = (FlowStore) this.viewModel;
                final StartMode start = StartMode.LAZY;
                final SuspendLambda block = this.initializer;
                final ExecutionContext context = this.context;
                final YieldTask coroutine = new YieldTask(context, store, (SuspendFunction) block, null);
                return Builders.async(store.scope, null, start, coroutine, 1);
            }
            // Any mode other than 0 takes the hub path; only the two constructors set mode, to 0
            // or 1.
            default: {
                final FlowHub hub = (FlowHub) this.viewModel;
                final StartMode start = StartMode.LAZY;
                final SuspendLambda block = this.initializer;
                final ExecutionContext context = this.context;
                final HubYieldTask coroutine = new HubYieldTask(context, hub, (SuspendFunction) block, null);
                return Builders.async(hub.scope, null, start, coroutine, 1);
            }
        }
    }
}
