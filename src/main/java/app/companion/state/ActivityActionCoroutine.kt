package app.companion.state

import app.companion.location.CompanionStep
import io.seldezo.companion.ui.activities.companion.CompanionActivity

/**
 * Collects the view model's state for the given activity.
 */
suspend fun runActivityAction(
    activity: CompanionActivity,
) {
    val viewModel = activity.viewModel
    // collect on a StateFlow never returns normally, so this suspends until the caller is
    // cancelled.
    viewModel.state.collect(
        CompanionStep(
            context = activity,
        ),
    )
}
