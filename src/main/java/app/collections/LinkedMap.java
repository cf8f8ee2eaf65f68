/*
 * Stores key/value pairs in a doubly linked list of LinkedEntry objects in insertion order, with
 * head, tail and size kept in step by put and remove. Every iterator returned by iterator() is
 * recorded in a weak map. remove tells each recorded iterator through onRemoved before unlinking
 * the entry, so iterators in progress can step past it. equals, hashCode and toString all walk the
 * list through iterator().
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Simple double linked list implementation of a map that keeps
 * insertion order.
 *
 * Iterators handed out by {@link #iterator()} are notified when an
 * entry is removed through {@link #remove(Object)}.
 */
public class LinkedMap implements Iterable {
    /**
     * Iterators are the keys, held weakly so that ones nobody references any more can be collected
     * and stop being notified.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public int size;
    public LinkedEntry head;
    public LinkedEntry tail;

    public LinkedMap() {
        this.size = 0;
    }

    /**
     * Linear scan from head calling equals on each stored key; returns null when no key matches.
     */
    public LinkedEntry findEntry(Object obj) {
        LinkedEntry entry = this.head;
        while (entry != null && !entry.getKey().equals(obj)) {
            entry = entry.after;
        }
        return entry;
    }

    /**
     * Appends at the tail and returns null; for an existing key nothing changes and its current
     * value is returned, so put never overwrites a value.
     */
    public Object put(Object key, Object value) {
        LinkedEntry findEntry = this.findEntry(key);
        if (findEntry != null) {
            return findEntry.getValue();
        }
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
        return null;
    }
    public Object remove(Object obj) {
        LinkedEntry findEntry = this.findEntry(obj);
        if (findEntry == null) {
            return null;
        }
        // Observers are notified before the entry is unlinked, while its before and after links
        // still point into the list.
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        if (!weakHashMap.isEmpty()) {
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((EntryRemovalObserver) it.next()).onRemoved(findEntry);
            }
        }
        // A missing neighbour means the entry was head or tail, so that end pointer moves instead.
        // Example: removing B from A-B-C sets A.after to C and C.before to A.
        LinkedEntry linkedEntry = findEntry.before;
        if (linkedEntry != null) {
            linkedEntry.after = findEntry.after;
        } else {
            this.head = findEntry.after;
        }
        LinkedEntry linkedEntry2 = findEntry.after;
        if (linkedEntry2 != null) {
            linkedEntry2.before = linkedEntry;
        } else {
            this.tail = linkedEntry;
        }
        // Detached entries keep no links into the list.
        findEntry.after = null;
        findEntry.before = null;
        return findEntry.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedMap)) {
            return false;
        }
        LinkedMap linkedMap = (LinkedMap) obj;
        // Equality requires the same size and equal entries in the same order, so two maps holding
        // the same pairs in different orders are not equal.
        if (this.size != linkedMap.size) {
            return false;
        }
        Iterator it = this.iterator();
        Iterator it2 = ((Iterable) obj).iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object next = it2.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // Any entries left on either side mean the lengths differ.
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        // Summing entry hashes gives a result that does not depend on order; maps that are equal
        // still hash equally.
        int hash = 0;
        Iterator it = this.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            hash += entry.hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        // Each call walks forward from the current head to the current tail and registers the new
        // iterator, including the calls made by equals, hashCode and toString.
        BidirectionalEntryIterator bidirectionalEntryIterator = new BidirectionalEntryIterator(this.head, this.tail, 0);
        this.iterators.put(bidirectionalEntryIterator, Boolean.FALSE);
        return bidirectionalEntryIterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        Iterator it = this.iterator();
        while (it.hasNext()) {
            builder.append(((Map.Entry) it.next()).toString());
            // The separator goes only between entries, giving for example [a=1, b=2].
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
