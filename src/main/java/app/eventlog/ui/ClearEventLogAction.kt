/*
 * Asks the view model's database to clear its stored events.
 */
package app.eventlog.ui

@Suppress("NON_FINAL_MEMBER_IN_FINAL_CLASS")
class ClearEventLogAction(
    private val viewModel: EventLogViewModel,
) {
    suspend fun clear() {
        viewModel.database.clearEvents()
    }
}
