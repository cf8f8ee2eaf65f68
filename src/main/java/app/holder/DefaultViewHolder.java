package app.holder;

import U0.ViewHolder;

import android.view.View;

/**
 * Holder with no behaviour beyond its base class.
 */
public final class DefaultViewHolder extends ViewHolder {

    public DefaultViewHolder(final View view) {
        super(view);
    }

}
