/*
 * A no-argument callback bound to a ManagedConfigurationActivity that returns one of the
 * activity's values each time a() is called.
 */
package app.databinding.adapters;

import io.seldezo.companion.ui.activities.managedconfiguration.ManagedConfigurationActivity;

import x5.j_2;

public final class ManagedConfigurationAction extends j_2 implements w5.a_2 {
    // Selects which of the activity's values is returned.
    public final int kind;
    public final ManagedConfigurationActivity activity;

    public ManagedConfigurationAction(ManagedConfigurationActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        // kind 0 returns d(), 1 returns h(), and any other value, for example 2 or -1, returns
        // e().
        switch (kind) {
            case 0:
                return activity.d();
            case 1:
                return activity.h();
            default:
                return activity.e();
        }
    }
}
