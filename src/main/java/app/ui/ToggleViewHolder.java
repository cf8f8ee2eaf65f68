package app.ui;

import android.view.View;

import certificates.ConfiguredCertificate;

import app.databinding.ActionItemCompactBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder. ItemAdapter.onBindViewHolder sets it as the card's click listener, so a tap anywhere on the card
 * toggles trusted.
 */
public final class ToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ActionItemCompactBinding binding;

    public ToggleViewHolder(ItemAdapter adapter, ActionItemCompactBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Flip the item's flag and redraw that single row
        ConfiguredCertificate certificate = (ConfiguredCertificate) this.adapter.getCurrentList().get(getBindingAdapterPosition());
        certificate.trusted = !certificate.trusted;
        this.adapter.notifyItemChanged(getBindingAdapterPosition());
    }
}
