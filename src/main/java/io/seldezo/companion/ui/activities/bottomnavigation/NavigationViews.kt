package io.seldezo.companion.ui.activities.bottomnavigation

import android.view.View
import androidx.core.view.ViewCompat
import app.ui.bindings.DispatchFunction

/**
 * The bottom navigation keeps clear of the navigation bar and the tabs of the system bars and the
 * cutout at the sides (DispatchFunction kind 2); root gives the view whose insets are asked for again.
 */
fun NavigationActivity.setupSystemBars(root: () -> View) {
    bindInsets(DispatchFunction(2, this))
    ViewCompat.requestApplyInsets(root())
}
