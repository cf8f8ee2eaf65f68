/*
 * Wraps one raw HashMap that PropKey reads and writes directly; the put methods file a SpanApplier
 * or a J3.a_2 value under a Class key.
 */
package app.text.spans;

import java.util.HashMap;

public final class PropertyMap {
    public final HashMap values;

    // the kind only decides the initial capacity of the map
    public PropertyMap(int kind) {
        // Kind 1 gets the default capacity; 2 and any other kind get 3.
        switch (kind) {
            case 1:
                this.values = new HashMap();
                return;
            case 2:
                this.values = new HashMap(3);
                return;
            default:
                this.values = new HashMap(3);
                return;
        }
    }

    public final void putHandler(Class key, SpanApplier value) {
        this.values.put(key, value);
    }

    public final void putApplier(Class key, J3.a_2 value) {
        this.values.put(key, value);
    }
}
