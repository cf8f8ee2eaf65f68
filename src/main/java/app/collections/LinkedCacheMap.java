/*
 * Keeps LinkedMap's insertion-ordered list but finds entries through a HashMap from key to entry
 * instead of a list scan. put and remove keep both in step. super.remove looks the key up through
 * the overridden findEntry, so the index must still hold the key then, which is why it is dropped
 * only afterwards.
 */
package app.collections;

import java.util.HashMap;

/**
 * A {@link LinkedMap} that also indexes its entries in a
 * `HashMap` to enable faster lookups.
 */
public final class LinkedCacheMap extends LinkedMap {
    public final HashMap index = new HashMap();

    @Override
    public final LinkedEntry findEntry(Object obj) {
        return (LinkedEntry) this.index.get(obj);
    }

    @Override
    public final Object put(Object key, Object value) {
        LinkedEntry findEntry = findEntry(key);
        // An existing key keeps its old value: the new value is discarded and the old one is
        // returned.
        if (findEntry != null) {
            return findEntry.value;
        }
        HashMap hashMap = this.index;
        LinkedEntry entry = new LinkedEntry(key, value);
        this.size++;
        LinkedEntry linkedEntry = this.tail;
        if (linkedEntry == null) {
            this.head = entry;
            this.tail = entry;
        } else {
            linkedEntry.after = entry;
            entry.before = linkedEntry;
            this.tail = entry;
        }
        hashMap.put(key, entry);
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        Object remove = super.remove(obj);
        this.index.remove(obj);
        return remove;
    }
}
