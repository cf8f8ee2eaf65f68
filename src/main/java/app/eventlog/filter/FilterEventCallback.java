/*
 * Serves as two callbacks for the event-source filter screen, chosen by kind. Kind 0 receives the
 * full filter list, sorts it with SortComparator(1, activity) and submits it to the activity's
 * adapter. Any other kind receives one clicked filter and launches an UpdateFilterJob in the view
 * model's scope with a copy whose visibility is flipped. Both paths return Unit.
 */
package app.eventlog.filter;

import androidx.lifecycle.ViewModelKt;

import app.eventlog.EventSourceFilter;
import app.sorting.SortComparator;

import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity;

import kotlin.Unit;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.recyclerview.widget.ListAdapter;

public final class FilterEventCallback implements Function1 {
    public final int kind;
    public final EventSourceFilterActivity activity;

    public FilterEventCallback(EventSourceFilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        EventSourceFilterActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                List list = (List) value;
                // A null list throws here instead of reaching the sort.
                Intrinsics.checkNotNull(list);
                // sortedWith returns a new list, so the adapter gets a fresh list to diff against
                // its current one.
                List filtered = CollectionsKt.sortedWith((Iterable) list, new SortComparator(1, activity));
                ListAdapter recyclerAdapter = activity.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.submitList(filtered);
                    return unit;
                }
                // Throws UninitializedPropertyAccessException if the activity's adapter has not
                // been set yet. The throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            default:
                EventSourceFilter eventSourceFilter = (EventSourceFilter) value;
                Intrinsics.checkNotNullParameter(eventSourceFilter, "it");
                EventSourceFilterViewModel viewModel = activity.getViewModel();
                // The clicked object, which the adapter's current list still holds, is left
                // unchanged. A copy is built with only the source, and its visibility is flipped,
                // for example true becomes false.
                EventSourceFilter newEventSourceFilter = new EventSourceFilter(eventSourceFilter.source);
                newEventSourceFilter.visible = !eventSourceFilter.visible;
                // Launched in the view model's scope, so the update job is cancelled if the view
                // model is cleared first.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateFilterJob(viewModel, newEventSourceFilter, null));
                return unit;
        }
    }
}
