/*
 * Shows event-source filters as clickable cards in a RecyclerView. FilterDiff tells ListAdapter
 * which rows are the same source and whether their visibility changed. onCreateViewHolder inflates
 * a row and wraps its card and title in a ToolbarBinding. onBindViewHolder sets the title, the
 * icon and the card colour from the filter's visible flag. Clicks reach the listener through
 * FilterViewHolder.
 */
package app.eventlog.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.eventlog.EventSourceFilter;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

import io.seldezo.companion.R;
import app.databinding.ToolbarBinding;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

public final class EventSourceFilterAdapter extends ListAdapter {
    /**
     * Assigned from outside after construction. While it is null, FilterViewHolder ignores clicks.
     */
    public FilterEventCallback listener;

    public EventSourceFilterAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Inject
    public EventSourceFilterAdapter() {
        // The injectable constructor always uses FilterDiff.
        this(new FilterDiff());
    }

    // A row stays the same source; its contents change with its visibility.
    private static final class FilterDiff extends DiffUtil.ItemCallback<EventSourceFilter> {
        @Override
        public boolean areItemsTheSame(EventSourceFilter oldItem, EventSourceFilter newItem) {
            // Compared with ==, so rows count as the same item only when both refer to the
            // identical source value.
            return oldItem.source == newItem.source;
        }

        @Override
        public boolean areContentsTheSame(EventSourceFilter oldItem, EventSourceFilter newItem) {
            // Only visibility is compared, because the source, which supplies the title, is
            // already equal whenever this is asked.
            return oldItem.visible == newItem.visible;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // getItem reads the list last submitted to this adapter.
        EventSourceFilter eventSourceFilter = (EventSourceFilter) getItem(position);
        ToolbarBinding binding = filterViewHolder.binding;
        ((TextView) binding.toolbar).setText(eventSourceFilter.source.title);
        ((TextView) binding.toolbar).setCompoundDrawablesWithIntrinsicBounds(eventSourceFilter.visible ? 2131230865 : 2131230866, 0, 0, 0);
        MaterialCardView materialCardView = (MaterialCardView) binding.container;
        // Both the drawable and the colour switch on the same flag, so icon and card background
        // always agree for a row.
        materialCardView.setCardBackgroundColor(materialCardView.getContext().getColor(eventSourceFilter.visible ? 2131099698 : 2131099697));
        // The holder is the click listener, so a click resolves its filter at click time rather
        // than capturing this bind's item.
        materialCardView.setOnClickListener(filterViewHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492926, parent, false);
        // missingId is set to each id just before that view is looked up. On failure it therefore names
        // the first missing view: if container is found but toolbar is not, the message names
        // toolbar.
        int missingId = R.id.container;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.container);
        if (card != null) {
            missingId = R.id.toolbar;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (title != null) {
                return new FilterViewHolder(this, new ToolbarBinding((FrameLayout) view, card, title, 2));
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // The error names the first view that was not found, as tracked by missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
