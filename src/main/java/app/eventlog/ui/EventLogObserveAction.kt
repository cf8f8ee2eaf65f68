package app.eventlog.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.seldezo.companion.ui.activities.eventlog.EventLogActivity

class EventLogObserveAction (
    private val activity: EventLogActivity
) {
    /**
     * Collection stops when the activity stops and restarts on each start.
     */
    suspend fun observe() {
        // Nothing is loaded once the activity has been destroyed
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EventLogLoadAction(activity).load()
        }
    }
}
