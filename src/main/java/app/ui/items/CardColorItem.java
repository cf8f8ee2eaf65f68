/*
 * Sets a CardView's background to the color resolved from a color resource id; items with the same
 * id are equal and hash to that id.
 */
package app.ui.items;

import android.view.View;

import androidx.cardview.widget.CardView;

public final class CardColorItem implements ViewItem {
    public final int colorResId;

    public CardColorItem(int colorResId) {
        this.colorResId = colorResId;
    }

    @Override
    public final void bind(View view) {
        // View must be a CardView, or the cast throws.
        CardView card = (CardView) view;
        // The color is resolved through the card's own context, so its theme decides the value for
        // a themed color resource.
        card.setCardBackgroundColor(card.getContext().getColor(this.colorResId));
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || ((other instanceof CardColorItem) && this.colorResId == ((CardColorItem) other).colorResId);
    }

    @Override
    public final int hashCode() {
        return this.colorResId;
    }

    @Override
    public final String toString() {
        return new StringBuilder("CardColorItem(colorResId=").append(this.colorResId).append(")").toString();
    }
}
