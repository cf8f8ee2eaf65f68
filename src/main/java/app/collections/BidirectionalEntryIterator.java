/*
 * Walks LinkedEntry links from a start entry to an end entry, forward or backward, and keeps going
 * correctly when LinkedMap removes entries mid-walk. pending is the entry next() will return and
 * current marks the last entry; once next() hands out current, pending becomes null. LinkedMap
 * calls onRemoved before it unlinks the entry, so that entry's before and after links are still
 * valid here.
 */
package app.collections;

import java.util.Iterator;

public final class BidirectionalEntryIterator extends EntryRemovalObserver implements Iterator {
    public final int direction; // 0 -> forward; otherwise backward
    public LinkedEntry current;
    public LinkedEntry pending;

    /**
     * @param dir - 0: forward; 1: backward
     */
    public BidirectionalEntryIterator(LinkedEntry start, LinkedEntry end, int dir) {
        this.direction = dir;
        this.current = end;
        this.pending = start;
    }

    @Override
    public final void onRemoved(LinkedEntry entry) {
        // When the removed entry is both the next and the last, iteration simply ends; the nulls
        // then keep the two checks below from firing.
        if (this.current == entry && entry == this.pending) {
            this.pending = null;
            this.current = null;
        }
        if (this.current == entry) {
            // A removed end entry is replaced by its neighbour back toward the start, so the walk
            // stops one entry earlier.
            this.current = this.direction == 0 ? entry.before : entry.after;
        }
        if (this.pending == entry) {
            LinkedEntry next = null;
            if (this.pending != this.current && this.current != null) {
                next = this.advance(entry);
            }
            this.pending = next;
        }
    }

    public final LinkedEntry advance(LinkedEntry current) {
        switch (this.direction) {
            case 0:
                return current.after;
            default:
                return current.before;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.pending != null;
    }

    @Override
    public final Object next() {
        LinkedEntry pending = this.pending;
        this.pending = (pending == this.current || this.current == null) ? null : this.advance(pending);
        return pending;
    }
}
