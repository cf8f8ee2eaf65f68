/*
 * Holds one inflated action card and acts as its click listener. A click flips the Action's hidden
 * flag and asks the adapter to rebind that one row, so onBindViewHolder redraws it.
 */
package app.actions.ui;

import app.databinding.ActionItemBinding;

import android.view.View;

import io.seldezo.companion.model.actions.domain.Action;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ActionAdapter parent;
    public final ActionItemBinding binding;

    public ActionViewHolder(ActionAdapter adapter, ActionItemBinding binding) {
        super(binding.root);
        this.parent = adapter;
        this.binding = binding;
    }

    // Toggles the detail rows of the clicked item and redraws it
    @Override
    public final void onClick(View view) {
        Action item = (Action) parent.getCurrentList().get(getBindingAdapterPosition());
        item.hidden = !item.hidden;
        // A range of one item with a null payload rebinds only this row, and in full.
        parent.notifyItemRangeChanged(getBindingAdapterPosition(), 1, null);
    }
}
