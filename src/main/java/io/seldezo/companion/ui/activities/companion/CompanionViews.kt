package io.seldezo.companion.ui.activities.companion

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.flowstate.ItemState
import app.ui.bindings.DispatchFunction
import com.google.android.material.card.MaterialCardView

/**
 * The logo keeps clear of the status bar and the copyright of the navigation bar (DispatchFunction
 * kind 5); root gives the view whose insets are asked for again.
 */
fun CompanionActivity.setupSystemBars(root: () -> View) {
    bindInsets(DispatchFunction(5, this))
    ViewCompat.requestApplyInsets(root())
}

/**
 * Shows a card's item: the title, the status text, the card's
 * colour and the detail line (detailStyle).
 */
fun ItemState.bindCard(card: MaterialCardView, title: TextView, text: TextView, detail: TextView) {
    this.title.bind(title)
    this.text.bind(text)
    cardColor.bind(card)
    detailStyle.bind(detail)
}
