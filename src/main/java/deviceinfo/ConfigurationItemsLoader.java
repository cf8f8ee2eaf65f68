package deviceinfo;

import app.flowstate.ItemState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads four device information rows (BindingAction kind 3); no screen shows them, so they keep
 * their starting text.
 */
public final class ConfigurationItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public ConfigurationItemsLoader(DeviceInfoViewModel viewModel, ItemState workProfileItem, ItemState securityItem, ItemState appsItem, ItemState brandingItem, Continuation<Object> completion) {
        super(2, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
