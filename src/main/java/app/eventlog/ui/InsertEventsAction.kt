/*
 * Writes the given list of events through the view model's database.
 */
package app.eventlog.ui

import app.eventlog.EventLogEntry

class InsertEventsAction(
    private val viewModel: EventLogViewModel,
    private val events: ArrayList<EventLogEntry>
) {
    suspend fun insert() {
        viewModel.database.insertEvents(events)
    }
}
