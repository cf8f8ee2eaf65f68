/*
 * Derives a display list from a given list by applying recorded edits: inserted items at target
 * positions, hidden ids and replacement copies. The constructor indexes the starting items by id;
 * hide and update record edits; buildItems applies them in the fixed order insert, filter,
 * replace. Nothing in this class clears the recorded edits, so each buildItems call reapplies
 * every edit recorded so far.
 */
package app.flowstate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemOrdering {
    /**
     * Keyed by id in input order; if two starting items share an id, the later one overwrites the
     * earlier.
     */
    public final LinkedHashMap<ItemKey, ItemState> items;
    public final LinkedHashMap<ItemState, Integer> positions;
    public final LinkedHashMap<ItemKey, ItemState> replacements;
    public final ArrayList<ItemKey> removedIds;

    public ItemOrdering(final List<ItemState> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        final Iterable<ItemState> source = items;
        final int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(source, 10));
        // Sizes the map for the item count but never below 16, so even 3 items get capacity 16.
        final int capacity = mapCapacity < 16 ? 16 : mapCapacity;
        final LinkedHashMap<ItemKey, ItemState> byId = new LinkedHashMap<>(capacity);
        for (final ItemState element : source) {
            byId.put(element.id, element);
        }
        this.items = byId;
        this.replacements = new LinkedHashMap<>();
        this.positions = new LinkedHashMap<>();
        this.removedIds = new ArrayList<>();
    }

    public final void hide(final ItemState item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // buildItems leaves out every item with this id.
        this.removedIds.add(item.id);
    }

    public final void update(final ItemState item, final Function1 configure) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only ids present in the starting list can be updated; an unknown id is ignored. The copy
        // always starts from the starting item, not from an earlier replacement, so a second
        // update for the same id replaces the first one's changes.
        final ItemState oldStyle = this.items.get(item.id);
        if (oldStyle == null) {
            return;
        }
        final ItemState newStyle = new ItemState(oldStyle);
        configure.invoke(newStyle);
        this.replacements.put(newStyle.id, newStyle);
    }

    public final ArrayList<ItemState> buildItems(final List<ItemState> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Works on a copy, so the caller's list is left unchanged.
        final ArrayList<ItemState> newList = (ArrayList<ItemState>) CollectionsKt.toMutableList((Collection) items);
        for (final Map.Entry<ItemState, Integer> entry : this.positions.entrySet()) {
            final ItemState item = entry.getKey();
            // contains relies on ItemState.equals, which compares ids by reference, so an item
            // already in the list is not inserted twice.
            if (newList.contains(item)) {
                continue;
            }
            // a negative position appends the item at the end
            if (entry.getValue() < 0) {
                newList.add(entry.getKey());
            }
            else {
                // Inserts run in the map's insertion order, so each index applies to the list as
                // already grown by earlier inserts; an index past the end throws
                // IndexOutOfBoundsException.
                newList.add((int)entry.getValue(), entry.getKey());
            }
        }
        final ArrayList<ItemState> visible = new ArrayList<>();
        for (final ItemState it : newList) {
            // Filtering runs after insertion, so an inserted item whose id was hidden is dropped
            // as well.
            if (!this.removedIds.contains(it.id)) {
                visible.add(it);
            }
        }
        final ArrayList<ItemState> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visible, 10));
        for (ItemState item : visible) {
            // Replacements are found by id and take the original's slot, keeping its position.
            final ItemState replacement = this.replacements.get(item.id);
            if (replacement != null) {
                item = replacement;
            }
            result.add(item);
        }
        return result;
    }

}
