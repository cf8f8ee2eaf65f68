package views

import android.view.View

/** Shows or hides a view, then runs what goes with it. */
object ViewDragCallback {
    @JvmStatic
    fun show(view: View, then: () -> Unit) {
        view.visibility = View.VISIBLE
        then()
    }

    @JvmStatic
    fun hide(view: View, then: () -> Unit) {
        view.visibility = View.GONE
        then()
    }
}
