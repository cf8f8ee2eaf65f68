package app.eventlog.filter;

import android.view.View;
import android.widget.FrameLayout;

import app.eventlog.EventSourceFilter;

import app.databinding.ToolbarBinding;

import v0.j0_2;

public final class FilterViewHolder extends j0_2 implements View.OnClickListener {
    public final EventSourceFilterAdapter adapter;
    public final ToolbarBinding binding;

    public FilterViewHolder(EventSourceFilterAdapter adapter, ToolbarBinding toolbarBinding) {
        super((FrameLayout) toolbarBinding.appBar);
        this.adapter = adapter;
        this.binding = toolbarBinding;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is kept from bind time. Each click looks the filter up again from the adapter by
        // the holder's current position.
        int b = b();
        EventSourceFilterAdapter eventSourceFilterAdapter = this.adapter;
        EventSourceFilter eventSourceFilter = (EventSourceFilter) eventSourceFilterAdapter.g(b);
        FilterEventCallback filterEventCallback = eventSourceFilterAdapter.listener;
        // While the adapter has no listener set, a click on the row does nothing.
        if (filterEventCallback != null) {
            x5.h_2.b(eventSourceFilter);
            filterEventCallback.j(eventSourceFilter);
        }
    }
}
