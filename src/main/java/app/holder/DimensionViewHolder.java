/*
 * Wraps an item view for RecyclerView; its constructor reads three dimension resources from the
 * view's resources without storing the values.
 */
package app.holder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.content.res.Resources;
import android.view.View;

public final class DimensionViewHolder extends ViewHolder {

    public DimensionViewHolder(final View itemView) {
        super(itemView);

        final Resources resources = itemView.getResources();
        resources.getDimension(2131165363);
        resources.getDimension(2131165362);
        resources.getDimension(2131165364);
    }

}
