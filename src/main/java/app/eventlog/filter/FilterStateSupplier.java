package app.eventlog.filter;

import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity;

import x5.j_2;

/**
 * Index 0 maps to activity.d() and index 1 to h(). Every other value, including negatives, falls
 * through to e().
 */
public final class FilterStateSupplier extends j_2 implements w5.a_2 {
    public final int index;
    public final EventSourceFilterActivity activity;

    public FilterStateSupplier(EventSourceFilterActivity eventSourceFilterActivity, int i) {
        super(0);
        this.index = i;
        this.activity = eventSourceFilterActivity;
    }

    @Override // w5.a_2
    public final Object a() {
        switch (this.index) {
            case 0:
                return this.activity.d();
            case 1:
                return this.activity.h();
            default:
                return this.activity.e();
        }
    }
}
