package util

import app.flowstate.ItemState
import app.location.LocationCardStatus
import app.status.ManagementStatus
import app.ui.items.CardColorItem
import app.ui.items.StringResourceItem
import app.ui.items.TextColorItem

object StateUtils {
    /** Shows a management status on its card: its text, in its colour. */
    @JvmStatic
    fun showStatus(item: ItemState, status: ManagementStatus) {
        item.text = StringResourceItem(status.textRes)
        item.textColor = TextColorItem(status.colorRes)
    }

    /**
     * Shows a location state on its card: its title (titleRes), its text (messageRes) and its
     * card colour (cardColorRes).
     */
    @JvmStatic
    fun showStatus(item: ItemState, status: LocationCardStatus) {
        item.title = StringResourceItem(status.titleRes)
        item.text = StringResourceItem(status.messageRes)
        item.cardColor = CardColorItem(status.cardColorRes)
    }
}
