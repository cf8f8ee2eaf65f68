/*
 * Provides the three inputs a view model lookup needs for EventSourceFilterActivity as one lambda
 * class, selected by index. Each call reads the current value from the activity rather than
 * caching it.
 */
package app.eventlog.filter;

import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Index 0 maps to activity.getViewModelStore() and index 1 to getDefaultViewModelProviderFactory().
 * Every other value, including negatives, falls through to getDefaultViewModelCreationExtras().
 */
public final class FilterStateSupplier extends Lambda implements Function0 {
    /**
     * Fixed at construction, so one supplier always returns the same kind of object.
     */
    public final int index;
    public final EventSourceFilterActivity activity;

    public FilterStateSupplier(EventSourceFilterActivity activity, int index) {
        // An arity of 0 matches Function0's no-argument invoke.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.activity.getViewModelStore();
            case 1:
                return this.activity.getDefaultViewModelProviderFactory();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
