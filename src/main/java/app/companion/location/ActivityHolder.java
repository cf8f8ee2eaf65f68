/*
 * Snackbar callback that only carries a reference to the navigation activity; it overrides no
 * callback method of its own.
 */
package app.companion.location;

import com.google.android.material.snackbar.Snackbar;

import io.seldezo.companion.ui.activities.bottomnavigation.NavigationActivity;

public final class ActivityHolder extends Snackbar.Callback {
    public final NavigationActivity activity;

    public ActivityHolder(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }
}
