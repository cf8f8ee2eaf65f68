/*
 * Hides any view with View.GONE, which also takes it out of layout. Code uses the shared INSTANCE,
 * and every instance equals every other.
 */
package app.ui.items;

import android.view.View;

public final class GoneViewItem implements ViewItem {
    public static final GoneViewItem INSTANCE = new GoneViewItem();

    @Override
    public final void bind(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof GoneViewItem);
    }

    @Override
    public final int hashCode() {
        // A constant is enough because all instances are equal.
        return 21712910;
    }

    @Override
    public final String toString() {
        return "GoneViewItem";
    }
}
