package app.databinding.adapters;

import io.seldezo.companion.ui.activities.managedconfiguration.ManagedConfigurationActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument function over the activity. kind picks which value is returned, and any kind other
 * than 0 or 1 takes the last branch.
 */
public final class ManagedConfigurationAction extends Lambda implements Function0 {
    // Selects which of the activity's values is returned.
    public final int kind;
    public final ManagedConfigurationActivity activity;

    public ManagedConfigurationAction(ManagedConfigurationActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getViewModelStore();
            case 1:
                return activity.getDefaultViewModelProviderFactory();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
