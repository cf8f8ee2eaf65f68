package io.seldezo.companion.ui.activities.companion

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.flowstate.ItemState
import com.google.android.material.card.MaterialCardView
import androidx.core.graphics.Insets

/**
 * The logo keeps clear of the status bar and the copyright of the navigation bar (the inset work
 * DispatchFunction kind 5 does, while that callback class waits for the other screens it serves);
 * root gives the view whose insets are asked for again.
 */
fun CompanionActivity.setupSystemBars(root: () -> View) {
    bindInsets { bars: Any?, _: Any? ->
        val systemBarInsets = bars as Insets
        binding.termsLogo.apply { setPadding(paddingLeft, systemBarInsets.top, paddingRight, paddingBottom) }
        binding.copyright.apply { setPadding(paddingLeft, paddingTop, paddingRight, systemBarInsets.bottom) }
    }
    ViewCompat.requestApplyInsets(root())
}

/**
 * Shows a card's item: the title, the status text, the card's
 * colour and the detail line (pressedStyle).
 */
fun ItemState.bindCard(card: MaterialCardView, title: TextView, text: TextView, detail: TextView) {
    this.title.bind(title)
    this.text.bind(text)
    cardColor.bind(card)
    pressedStyle.bind(detail)
}
