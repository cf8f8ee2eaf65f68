/*
 * Holds one list entry's id and its set of view styles. The constructor either copies every field
 * from an existing item or, when given null, fills defaults: a new id, colour items for the text,
 * text colour, icon, divider and card slots, and the shared gone item for the rest. Equality and
 * hashing rest only on the id, so copies made from one another count as the same item in lists and
 * maps.
 */
package app.flowstate;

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
    public ViewItem textColor;
    public ViewItem iconStyle;
    public ViewItem dividerStyle;
    public ViewItem cardColor;

    public ViewItem timeStyle;
    public ViewItem detailStyle;
    public ViewItem disabledStyle;
    public ViewItem helpStyle;
    public ViewItem buttonStyle;

    public ItemState(final ItemState from) {
        ViewItem inherited;
        final ItemKey fromId;
        // A null source, or a null field on the source, falls back to the default. The id is taken
        // by reference, so a copy shares its source's key object, which is what lets equals match
        // them.
        this.id = (((from == null || (fromId = from.id) == null) ? new ItemKey(19) : fromId));
        this.text = ((from == null || (inherited = from.text) == null) ? new TextColorItem(2131100460) : inherited);
        this.textColor = ((from == null || (inherited = from.textColor) == null) ? new TextColorItem(2131100460) : inherited);
        this.iconStyle = ((from == null || (inherited = from.iconStyle) == null) ? new TextColorItem(2131100460) : inherited);
        this.dividerStyle = ((from == null || (inherited = from.dividerStyle) == null) ? new ButtonColorItem(2131100435, 2131099677) : inherited);
        this.cardColor = ((from == null || (inherited = from.cardColor) == null) ? new CardColorItem(2131099701) : inherited);
        // One GoneViewItem instance fills every hidden slot.
        final ViewItem gone = GoneViewItem.INSTANCE;
        this.title = ((from == null || (inherited = from.title) == null) ? gone : inherited);
        this.timeStyle = ((from == null || (inherited = from.timeStyle) == null) ? gone : inherited);
        this.detailStyle = ((from == null || (inherited = from.detailStyle) == null) ? gone : inherited);
        this.disabledStyle = ((from == null || (inherited = from.disabledStyle) == null) ? gone : inherited);
        this.helpStyle = ((from == null || (inherited = from.helpStyle) == null) ? gone : inherited);
        this.buttonStyle = ((from == null || (inherited = from.buttonStyle) == null) ? gone : inherited);
    }

    public final void setTimeStyle(final ViewItem value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.timeStyle = value;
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
        // Reference comparison: two items each built from null get separate key objects and are
        // unequal, whatever ItemKey's own equals does; hashCode stays consistent because identical
        // keys give identical hashes.
        return this.id == otherId;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

}
