/*
 * Holds one fixed key/value pair plus the before and after links that LinkedMap and its iterators
 * use to chain entries in insertion order.
 */
package app.collections;

import java.util.Map;

/*
 * Map entry with links to the previous and the next entry
 */
public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedEntry before;
    public LinkedEntry after;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntry)) {
            return false;
        }
        LinkedEntry other = (LinkedEntry) obj;
        // Compares only key and value, never links; a null key or value makes this and hashCode
        // throw NullPointerException.
        return this.key.equals(other.key) && this.value.equals(other.value);
    }
    @Override
    public final Object getKey() {
        return this.key;
    }
    @Override
    public final Object getValue() {
        return this.value;
    }
    @Override
    public final int hashCode() {
        // Follows the Map.Entry formula, the key hash XOR the value hash.
        return this.key.hashCode() ^ this.value.hashCode();
    }
    @Override
    public final Object setValue(Object value) {
        // Both fields are final, so any attempt to replace a value always throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }
    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
