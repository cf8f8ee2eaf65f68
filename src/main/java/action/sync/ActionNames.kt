package action.sync

import app.actions.domain.PushStatus
import io.seldezo.companion.model.actions.domain.Action

// The action's fields under the names the processing code reads them by.

/** the processing state */
internal var Action.status: PushStatus
    get() = state
    set(value) { state = value }

/** the state the server knows */
internal val Action.lastStatus: PushStatus
    get() = sentState

internal fun Action.updateStatus(status: PushStatus) {
    state = status
}

/** when the action was first seen finished */
internal var Action.executed: Long?
    get() = completedDate
    set(value) { completedDate = value }

/** the number of attempts to send the state */
internal var Action.attemptCount: Int
    get() = retrySendCount
    set(value) { retrySendCount = value }

/** the next time the state may be sent again */
internal var Action.nextAttemptDate: Long
    get() = retrySendDate
    set(value) { retrySendDate = value }
