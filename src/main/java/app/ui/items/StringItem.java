/*
 * Shows a TextView and sets its text to a literal string; items with equal text are equal.
 */
package app.ui.items;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class StringItem implements ViewItem {
    public final String text;

    public StringItem(String text) {
        this.text = text;
    }

    @Override
    public final void bind(View view) {
        TextView textView = (TextView) view;
        textView.setVisibility(View.VISIBLE);
        textView.setText(this.text);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringItem)) {
            return false;
        }
        StringItem stringItem = (StringItem) other;
        // Objects.equals treats two null texts as equal, but hashCode calls text.hashCode()
        // directly, so an item with null text throws when hashed.
        return Objects.equals(this.text, stringItem.text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("StringItem(text=").append(this.text).append(")").toString();
    }
}
