/*
 * Passes one PagingData of event log entries to the activity's adapter, and returns only when the
 * adapter's submitData call returns.
 */
package app.eventlog.ui

import androidx.paging.PagingData
import app.eventlog.EventLogEntry
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity

@Suppress("NON_FINAL_MEMBER_IN_FINAL_CLASS")
class EventLogInsertAction(
    private val activity: EventLogActivity,
) {
    open suspend operator fun invoke(pagingData: PagingData<EventLogEntry>) {
        activity.adapter.submitData(pagingData)
    }
}
