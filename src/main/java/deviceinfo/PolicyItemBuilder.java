package deviceinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A policy mode's device information row (BindingAction kind 3); no screen shows it, so it stays as
 * it is.
 */
public final class PolicyItemBuilder implements Function1<Object, Unit> {
    public PolicyItemBuilder(DeviceInfoViewModel viewModel, int kind, Object mode) {
    }

    @Override
    public Unit invoke(Object item) {
        return Unit.INSTANCE;
    }
}
