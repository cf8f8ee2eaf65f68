package app.ui.items;

import android.view.View;

import cards.BaseCard;
import strings.StringBuilderUtil;

public final class CardColorItem implements ViewItem {
    public final int colorResId;

    public CardColorItem(int colorResId) {
        this.colorResId = colorResId;
    }

    @Override
    public final void bind(View view) {
        // View must be a BaseCard, or the cast throws.
        BaseCard card = (BaseCard) view;
        card.setCardBackgroundColor(card.getContext().getColor(this.colorResId));
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash depend only on the color resource.
        return obj == this || ((obj instanceof CardColorItem) && this.colorResId == ((CardColorItem) obj).colorResId);
    }

    @Override
    public final int hashCode() {
        return this.colorResId;
    }

    @Override
    public final String toString() {
        return StringBuilderUtil.finishWithInt(new StringBuilder("CardColorItem(colorResId="), ")", this.colorResId);
    }
}
