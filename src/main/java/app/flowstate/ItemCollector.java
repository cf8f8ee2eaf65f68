/*
 * Collects ItemState objects in insertion order; createItem builds an item with default styles and
 * a new id, lets the caller configure it, then appends it.
 */
package app.flowstate;

import app.scope.CloseableCoroutineScope;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemCollector {
    public final ArrayList<ItemState> items = new ArrayList<>();
    public final ArrayList pending = new ArrayList<>();

    public ItemCollector(final CloseableCoroutineScope scope) {
        super();
    }

    public final void addItem(final ItemState item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.items.add(item);
    }

    /**
     * config runs on the fresh item before it is appended, so the list only ever receives the
     * already configured item, and the same instance is returned for further use.
     */
    public final ItemState createItem(final Function1 config) {
        final ItemState item = new ItemState(null);
        config.invoke(item);
        this.addItem(item);
        return item;
    }

}
