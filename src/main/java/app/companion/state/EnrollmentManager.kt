package app.companion.state

import kotlinx.coroutines.flow.StateFlow

/** The enrollment state as the companion screen's texts follow it, read from the check's state. */
class EnrollmentManager(private val companionState: StateFlow<CompanionState>) {

    val state: EnrollmentState
        get() = if (companionState.value.enrolled) EnrollmentState.PENDING else EnrollmentState.DEFAULT
}
