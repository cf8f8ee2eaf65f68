package util

import app.flowstate.ItemState
import app.permission.ServiceStatusCounts
import app.status.ManagementStatus
import app.ui.items.CardColorItem
import app.ui.items.StringResourceItem
import app.ui.items.TextColorItem

object StateUtils {
    /** Shows a management status on its card: its text, in its colour. */
    @JvmStatic
    fun safePut(item: ItemState, status: ManagementStatus) {
        item.text = StringResourceItem(status.textRes)
        item.subtitleStyle = TextColorItem(status.colorRes)
    }

    /**
     * Shows a location state on its card: its title (grantedCount), its text (totalCount) and its
     * card colour (rationaleCount).
     */
    @JvmStatic
    fun safePut(item: ItemState, status: ServiceStatusCounts) {
        item.title = StringResourceItem(status.grantedCount)
        item.text = StringResourceItem(status.totalCount)
        item.cardColor = CardColorItem(status.rationaleCount)
    }
}
