/*
 * Shows a TextView with text from a string resource id; equals and hashCode use only that id.
 */
package app.ui.items;

import android.view.View;
import android.widget.TextView;

public final class StringResourceItem implements ViewItem {
    public final int stringResId;

    public StringResourceItem(int stringResId) {
        this.stringResId = stringResId;
    }

    @Override
    public final void bind(View view) {
        TextView textView = (TextView) view;
        textView.setVisibility(View.VISIBLE);
        // The int overload of setText looks the id up in the view's resources, so the shown text
        // follows the current locale and configuration.
        textView.setText(this.stringResId);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof StringResourceItem) && this.stringResId == ((StringResourceItem) other).stringResId);
    }

    @Override
    public final int hashCode() {
        return this.stringResId;
    }

    @Override
    public final String toString() {
        return new StringBuilder("StringResourceItem(stringResId=").append(this.stringResId).append(")").toString();
    }
}
