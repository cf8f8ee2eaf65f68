package app.actions.diff

class InsertEventsAction(
    private val viewModel: EventLogViewModel,
    private val events: ArrayList<EventLogItem>
) {
    /**
     * Writes the whole list given at construction in one call.
     */
    suspend fun insert() {
        viewModel.database.insertEvents(events)
    }
}
