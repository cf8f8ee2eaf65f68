package io.seldezo.companion.ui.activities.bottomnavigation

import android.view.View
import androidx.core.view.ViewCompat
import app.ui.bindings.InsetsActions

/**
 * The bottom navigation keeps clear of the navigation bar and the tabs of the system bars and the
 * cutout at the sides (the inset work DispatchFunction kind 2 does, while that callback class waits
 * for the other screens it serves); root gives the view whose insets are asked for again.
 */
fun NavigationActivity.setupSystemBars(root: () -> View) {
    bindInsets(InsetsActions.navigationBars(binding))
    ViewCompat.requestApplyInsets(root())
}
