/*
 * Names an entry in a PropertyMap's shared HashMap: set stores a value or removes the entry on
 * null. Equality and hash use only the name, so separate keys with equal names share one entry.
 */
package app.text.spans;

import A.i;

import java.util.HashMap;

public final class PropKey {
    public final String name;

    public PropKey(String name) {
        this.name = name;
    }

    public final Object get(PropertyMap map) {
        Object value = map.values.get(this);
        // An absent key throws with the key's name as its message instead of returning null.
        if (value == null) {
            throw new NullPointerException(this.name);
        }
        return value;
    }

    public final void set(PropertyMap map, Object value) {
        HashMap values = map.values;
        if (value == null) {
            values.remove(this);
        } else {
            values.put(this, value);
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PropKey.class != other.getClass()) {
            return false;
        }
        return this.name.equals(((PropKey) other).name);
    }

    public final int hashCode() {
        return this.name.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Prop{name='");
        return i.r(sb, this.name, "'}");
    }
}
