package compact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ui.ActionAdapter;
import app.databinding.ActionItemCompactBinding;

import io.seldezo.companion.model.actions.domain.Action;

/**
 * Holder for a compact row. Like ActionViewHolder for a detailed one, it is the card's click
 * listener and shows or hides the clicked action's detail rows.
 */
public final class CompactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ActionAdapter parent;
    public final ActionItemCompactBinding binding;

    public CompactViewHolder(ActionAdapter adapter, ActionItemCompactBinding binding) {
        super(binding.root);
        this.parent = adapter;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        Action item = (Action) parent.getCurrentList().get(getBindingAdapterPosition());
        item.hidden = !item.hidden;
        parent.notifyItemRangeChanged(getBindingAdapterPosition(), 1, null);
    }
}
