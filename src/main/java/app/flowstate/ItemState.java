package app.flowstate;

import app.messaging.ItemKey;
import app.ui.items.ButtonColorItem;
import app.ui.items.CardColorItem;
import app.ui.items.GoneViewItem;
import app.ui.items.TextColorItem;
import app.ui.items.ViewItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemState {
    public ViewItem title;
    public final ItemKey id;

    public ViewItem text;
    public ViewItem subtitleStyle;
    public ViewItem iconStyle;
    public ViewItem dividerStyle;
    public ViewItem cardColor;

    public ViewItem selectedStyle;
    public ViewItem pressedStyle;
    public ViewItem disabledStyle;
    public ViewItem focusedStyle;
    public ViewItem defaultStyle;

    /**
     * A null source, or a null field in it, gets the default style. Non-null fields are shared
     * with the source, not cloned.
     */
    public ItemState(final ItemState from) {
        ViewItem goneItem;
        final ItemKey rawId;
        // A copy shares its source's id instance, so it equals the source. An item built without a
        // source gets a new ItemKey and equals only itself.
        this.id = (((from == null || (rawId = from.id) == null) ? new ItemKey(19) : rawId));
        this.text = ((from == null || (goneItem = from.text) == null) ? new TextColorItem(2131100460) : goneItem);
        this.subtitleStyle = ((from == null || (goneItem = from.subtitleStyle) == null) ? new TextColorItem(2131100460) : goneItem);
        this.iconStyle = ((from == null || (goneItem = from.iconStyle) == null) ? new TextColorItem(2131100460) : goneItem);
        this.dividerStyle = ((from == null || (goneItem = from.dividerStyle) == null) ? new ButtonColorItem(2131100435, 2131099677) : goneItem);
        this.cardColor = ((from == null || (goneItem = from.cardColor) == null) ? new CardColorItem(2131099701) : goneItem);
        // All state styles default to the one shared GoneViewItem instance.
        final ViewItem instance = GoneViewItem.INSTANCE;
        this.title = ((from == null || (goneItem = from.title) == null) ? instance : goneItem);
        this.selectedStyle = ((from == null || (goneItem = from.selectedStyle) == null) ? instance : goneItem);
        this.pressedStyle = ((from == null || (goneItem = from.pressedStyle) == null) ? instance : goneItem);
        this.disabledStyle = ((from == null || (goneItem = from.disabledStyle) == null) ? instance : goneItem);
        this.focusedStyle = ((from == null || (goneItem = from.focusedStyle) == null) ? instance : goneItem);
        this.defaultStyle = ((from == null || (goneItem = from.defaultStyle) == null) ? instance : goneItem);
    }

    public final void setSelectedStyle(final ViewItem value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.selectedStyle = value;
    }

    // items are equal when they share the same id instance
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemState)) {
            return false;
        }
        final ItemKey otherId = ((ItemState) other).id;
        return this.id == otherId;
    }

    /**
     * Equal items hold the same id object, so their hash codes always match.
     */
    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

}
