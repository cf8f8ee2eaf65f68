/*
 * Feeds the view model's cached paging stream into the activity's list adapter.
 */
package app.eventlog.ui

import io.seldezo.companion.ui.activities.eventlog.EventLogActivity
import kotlinx.coroutines.flow.collectLatest

class EventLogLoadAction(
    private val activity: EventLogActivity
) {

    suspend fun load() {
        val viewModel = activity.viewModel
        // collectLatest cancels a submit still running when a newer page arrives.
        viewModel.sharedState.collectLatest { page ->
            EventLogInsertAction(activity).invoke(page)
        }
    }

}
