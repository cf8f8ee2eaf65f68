/*
 * Iterates a LinkedMap from head to tail, reading links as it goes. atStart means the next call to
 * next() begins at the map's current head. onRemoved steps current back to its predecessor when
 * current is removed, or back to the start state if it had none, so the following next() resumes
 * at the entry after the removed one.
 */
package app.collections;

import java.util.Iterator;

public final class ForwardEntryIterator extends EntryRemovalObserver implements Iterator {
    public final LinkedMap map;
    public LinkedEntry current;
    public boolean atStart;

    public ForwardEntryIterator(LinkedMap map) {
        this.map = map;
        this.atStart = true;
    }

    @Override
    public final void onRemoved(LinkedEntry entry) {
        LinkedEntry current = this.current;
        if (entry == current) {
            this.current = current.before;
            this.atStart = this.current == null;
        }
    }
    @Override
    public final boolean hasNext() {
        if (this.atStart) {
            return this.map.head != null;
        }
        LinkedEntry linkedEntry = this.current;
        return (linkedEntry == null || linkedEntry.after == null) ? false : true;
    }
    @Override
    public final Object next() {
        if (this.atStart) {
            this.atStart = false;
            this.current = this.map.head;
        } else {
            LinkedEntry current = this.current;
            this.current = current != null ? current.after : null;
        }
        return this.current;
    }
}
