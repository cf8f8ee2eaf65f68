/*
 * Shows a Button with text from a string resource and attaches a ClickHandler built from 4 and
 * this item.
 */
package app.ui.items;

import android.view.View;
import android.widget.Button;

import app.companion.location.ClickHandler;
import kotlin.jvm.functions.Function0;

public final class ButtonTextItem implements ViewItem {
    public final int textResId;
    public final Function0 listener;

    public ButtonTextItem(int textResId, Function0 listener) {
        this.textResId = textResId;
        this.listener = listener;
    }

    @Override
    public final void bind(View view) {
        Button button = (Button) view;
        button.setVisibility(View.VISIBLE);
        button.setText(this.textResId);
        button.setOnClickListener(new ClickHandler(4, this));
    }

    @Override
    public final boolean equals(Object other) {
        // Only textResId is compared, so items that differ only in listener are equal and hash
        // alike.
        return other == this || ((other instanceof ButtonTextItem) && this.textResId == ((ButtonTextItem) other).textResId);
    }

    @Override
    public final int hashCode() {
        return this.textResId;
    }
}
