package windowinsets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.bindings.BaseBindingActivity

/**
 * Keeps the window insets of a binding activity's root view in the activity, and runs the inset
 * work that waited for them. kind tells its callers apart; every kind does the same.
 */
class InsetsListener(private val kind: Int, private val activity: BaseBindingActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        activity.insetsTop = systemBars
        activity.insetsCutout = cutout
        activity.insetsBottom = statusBars
        activity.pendingInsetsBinder?.let {
            activity.pendingInsetsBinder = null
            it.invoke(systemBars, cutout)
        }
        activity.pendingPaddingAction?.let {
            activity.pendingPaddingAction = null
            it.invoke(statusBars)
        }
        return insets
    }
}
