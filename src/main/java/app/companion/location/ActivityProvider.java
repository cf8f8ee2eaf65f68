/*
 * Zero-argument provider whose kind, fixed at construction, picks which activity method provide
 * calls and returns; kinds 0 and 1 select d and h, and every other value falls to e.
 */
package app.companion.location;

import functions.Provider;

import io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity;

import runtime.Lambda;

public final class ActivityProvider extends Lambda implements Provider {
    public final int kind;
    public final NavigationActivity activity;

    public ActivityProvider(NavigationActivity navigationActivity, int n) {
        super(0);
        this.kind = n;
        this.activity = navigationActivity;
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0:
                return this.activity.d();
            case 1:
                return this.activity.h();
            default:
                return this.activity.e();
        }
    }
}
