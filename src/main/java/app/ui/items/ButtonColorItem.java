/*
 * Applies a background tint and a text color, each named by a color resource id, to a Button.
 * equals and hashCode compare only the two ids, so items built from the same resources count as
 * equal.
 */
package app.ui.items;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

public final class ButtonColorItem implements ViewItem {
    public final int backgroundColorResId;
    public final int textColorResId;

    public ButtonColorItem(int backgroundColorResId, int textColorResId) {
        this.backgroundColorResId = backgroundColorResId;
        this.textColorResId = textColorResId;
    }

    @Override
    public final void bind(View view) {
        // The view must be a Button, or the cast throws ClassCastException.
        Button button = (Button) view;
        Context context = button.getContext();
        // The background takes a ColorStateList so state-specific colors in the resource still
        // apply, while the text gets a single color resolved by Context.getColor.
        button.setBackgroundTintList(ContextCompat.getColorStateList(context, this.backgroundColorResId));
        button.setTextColor(context.getColor(this.textColorResId));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonColorItem)) {
            return false;
        }
        ButtonColorItem buttonColorItem = (ButtonColorItem) other;
        return this.backgroundColorResId == buttonColorItem.backgroundColorResId && this.textColorResId == buttonColorItem.textColorResId;
    }

    @Override
    public final int hashCode() {
        // Example: ids 2 and 5 hash to 2 * 31 + 5 = 67.
        return (this.backgroundColorResId * 31) + this.textColorResId;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ButtonColorItem(backgroundColorResId=").append(this.backgroundColorResId).append(", textColorRes=").append(this.textColorResId).append(")").toString();
    }
}
