/*
 * Holds one filter row's binding and acts as the click listener for its card. On a click it looks
 * up the row's filter in the adapter's current list and passes it to the adapter's listener.
 */
package app.eventlog.filter;

import android.view.View;
import android.widget.FrameLayout;

import app.eventlog.EventSourceFilter;

import app.databinding.ToolbarBinding;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EventSourceFilterAdapter adapter;
    public final ToolbarBinding binding;

    public FilterViewHolder(EventSourceFilterAdapter adapter, ToolbarBinding toolbarBinding) {
        // appBar, cast to FrameLayout, becomes the item view that RecyclerView recycles.
        super((FrameLayout) toolbarBinding.appBar);
        this.adapter = adapter;
        this.binding = toolbarBinding;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so the lookup follows the adapter's current list
        // rather than the position at bind time.
        int position = getBindingAdapterPosition();
        EventSourceFilterAdapter eventSourceFilterAdapter = this.adapter;
        EventSourceFilter eventSourceFilter = (EventSourceFilter) eventSourceFilterAdapter.getCurrentList().get(position);
        FilterEventCallback filterEventCallback = eventSourceFilterAdapter.listener;
        // When no listener is set, the click is dropped after the lookup.
        if (filterEventCallback != null) {
            Intrinsics.checkNotNull(eventSourceFilter);
            filterEventCallback.invoke(eventSourceFilter);
        }
    }
}
