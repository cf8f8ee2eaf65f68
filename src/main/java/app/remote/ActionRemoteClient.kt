package app.remote

import app.actions.domain.PushStatus
import app.device.api.ManagedApiClient
import time.Clock
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDto
import timber.log.Timber

/**
 * The server's side of the remote actions: the next pending action, and the state reports.
 */
class ActionRemoteClient(
    private val apiService: ManagedApiClient,
    private val clock: Clock,
) {

    /** The oldest pending action on the server, or null when there is none. */
    suspend fun fetchNext(tag: String): ActionDto? {
        Timber.d("$tag: fetch next pending action")
        return apiService.fetchActions().firstOrNull()
    }

    /**
     * Reports the action's state to the server. Once the server has it, the state counts as sent;
     * an action the server cancelled becomes cancelled. Without an answer the action is unchanged.
     */
    suspend fun postStatusUpdate(action: Action, tag: String): Action {
        Timber.d("$tag: report ${action.state} of $action")
        val answer = apiService.updateAction(
            ActionDto(action.uuid, action.type, action.deviceUuid, action.state, action.creationDate,
                action.comment, action.errorCode, action.errorMessage, action.details)
        ) ?: return action
        if (answer.state == PushStatus.CANCELLED) {
            action.state = PushStatus.CANCELLED
        }
        action.syncState = action.state
        action.sentDate = clock.now()
        return action
    }
}
