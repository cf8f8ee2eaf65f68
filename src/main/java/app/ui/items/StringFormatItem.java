/*
 * Shows a TextView and fills it with a fixed format string resource, passing formatArg as its
 * argument; equals and hashCode depend on formatArg alone.
 */
package app.ui.items;

import android.view.View;
import android.widget.TextView;

public final class StringFormatItem implements ViewItem {
    public final String formatArg;

    public StringFormatItem(String formatArg) {
        this.formatArg = formatArg;
    }

    @Override
    public final void bind(View view) {
        TextView textView = (TextView) view;
        textView.setVisibility(View.VISIBLE);
        // getString(id, arg) formats the resource like String.format, so formatArg fills the
        // resource's placeholder.
        textView.setText(textView.getContext().getString(2131886380, this.formatArg));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringFormatItem)) {
            return false;
        }
        StringFormatItem stringFormatItem = (StringFormatItem) other;
        // A null formatArg throws NullPointerException here and in hashCode.
        return this.formatArg.equals(stringFormatItem.formatArg);
    }

    @Override
    public final int hashCode() {
        return this.formatArg.hashCode() + 1663968340;
    }

    @Override
    public final String toString() {
        return new StringBuilder("StringFormatItem(stringResId=2131886380, text=").append(this.formatArg).append(")").toString();
    }
}
