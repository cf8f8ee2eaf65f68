package app.eventlog.filter;

import androidx.lifecycle.Y;

import app.eventlog.EventSourceFilter;
import app.sorting.SortComparator;

import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity;

import j5.o_2;

import java.util.List;

import k5.k_2;

import v0.E_2;

/**
 * kind 0 receives a list of filters for the adapter. Every other kind receives the single filter a
 * row click passed in.
 */
public final class FilterEventCallback implements w5.b_2 {
    public final int kind;
    public final EventSourceFilterActivity activity;

    public FilterEventCallback(EventSourceFilterActivity eventSourceFilterActivity, int kind) {
        this.kind = kind;
        this.activity = eventSourceFilterActivity;
    }

    @Override // w5.b_2
    public final Object j(Object obj) {
        o_2 unit = o_2.a;
        EventSourceFilterActivity eventSourceFilterActivity = this.activity;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                int none = EventSourceFilterActivity.NONE;
                x5.h_2.b(list);
                // The adapter gets the result of combining the list with SortComparator, not the
                // list as it arrived.
                List filtered = k_2.N0((Iterable) list, new SortComparator(1, eventSourceFilterActivity));
                E_2 recyclerAdapter = eventSourceFilterActivity.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.h(filtered);
                    return unit;
                }
                // This point is reached only while the activity's adapter is still null. The
                // branch never returns normally here.
                x5.h_2.j("adapter");
                throw null;
            default:
                EventSourceFilter eventSourceFilter = (EventSourceFilter) obj;
                int none2 = EventSourceFilterActivity.NONE;
                x5.h_2.e(eventSourceFilter, "it");
                EventSourceFilterViewModel viewModel = (EventSourceFilterViewModel) eventSourceFilterActivity.viewModel.getValue();
                // A new filter is built with visibility flipped, and the tapped object is left
                // untouched. For example, visible true yields a new filter for the same source
                // with visible false.
                EventSourceFilter newEventSourceFilter = new EventSourceFilter(eventSourceFilter.source);
                newEventSourceFilter.visible = !eventSourceFilter.visible;
                // The change goes to the view model as an UpdateFilterJob. This callback does not
                // touch the adapter.
                O6.w_2.p(Y.g(viewModel), null, null, new UpdateFilterJob(viewModel, newEventSourceFilter, null), 3);
                return unit;
        }
    }
}
