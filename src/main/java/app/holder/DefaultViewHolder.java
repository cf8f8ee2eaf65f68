/*
 * Wraps an item view for RecyclerView with no extra state or binding.
 */
package app.holder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

public final class DefaultViewHolder extends ViewHolder {

    public DefaultViewHolder(final View view) {
        super(view);
    }

}
