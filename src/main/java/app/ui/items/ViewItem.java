package app.ui.items;

import android.view.View;

/**
 * Implementations compare by their settings; bind may cast the view to a narrower type.
 */
public interface ViewItem {
    /**
     * Performs initialization over the view specified
     * @param view - the view to initialize with the configured logic
     */
    void bind(View view);
}
