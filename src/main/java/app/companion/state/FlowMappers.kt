package app.companion.state

import android.text.format.DateUtils
import app.location.LocationStatus
import app.flowstate.ItemState
import app.status.ManagementStatus
import app.ui.items.CardColorItem
import app.ui.items.GoneViewItem
import app.ui.items.StringFormatItem
import app.ui.items.StringResourceItem
import io.seldezo.companion.R

/** The card shows the management status: its text, and its colour on the card. */
fun ItemState.setTextStyle(status: ManagementStatus) {
    text = StringResourceItem(status.textRes)
    cardColor = CardColorItem(status.colorRes)
}

/** The card shows the location status: its title, and its colour on the card. */
fun ItemState.setTextStyle(status: LocationStatus) {
    text = StringResourceItem(status.titleRes)
    cardColor = CardColorItem(status.cardColorRes)
}

/**
 * The settings card's certificate line: shown while certificates with a status are kept. The
 * hub's item is copied, so that each change is a new item.
 */
open class FlowMapper : (ItemState, Any?) -> ItemState {
    override fun invoke(state: ItemState, value: Any?): ItemState = ItemState(state).apply {
        detailStyle = if (value == true) StringResourceItem(R.string.card_enroll_background_pressed) else GoneViewItem.INSTANCE
    }
}

/**
 * The values of the view model's signals by their index: 0 the management status (settings card),
 * 1 the location status and 2 the time since the location was requested, or null when none is
 * pending (location card).
 */
class IndexedFlowMapper(private val index: Int) : FlowMapper() {
    override fun invoke(state: ItemState, value: Any?): ItemState = ItemState(state).apply {
        when (index) {
            0 -> setTextStyle(value as ManagementStatus)
            1 -> setTextStyle(value as LocationStatus)
            else -> detailStyle = (value as Long?)?.let { elapsed ->
                val now = System.currentTimeMillis()
                StringFormatItem(DateUtils.getRelativeTimeSpanString(now - elapsed, now, DateUtils.MINUTE_IN_MILLIS).toString())
            } ?: GoneViewItem.INSTANCE
        }
    }
}
