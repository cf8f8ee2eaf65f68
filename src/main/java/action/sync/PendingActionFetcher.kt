package action.sync

import time.Clock
import io.seldezo.companion.model.actions.domain.Action
import logging.Log
import app.persistence.actions.ActionDao
import app.remote.ActionRemoteClient

class PendingActionFetcher(
    val clock: Clock,
    val actionDao: ActionDao,
    val remoteClient: ActionRemoteClient,
    val actionUpdater: StatusUpdateRetrier,
) {
    /**
     * Looks up the next locally stored pending action, relative to the current time; null when
     * there is none.
     */
    suspend fun queryNextPending(uuid: String): Action? {
        Log.d { "$uuid: determine next pending action" }

        val now = System.currentTimeMillis()
        return actionDao.findNextPending(now)
    }

    /**
     * Returns true when the caller should look for more work, false when the server has nothing
     * pending.
     */
    suspend fun fetchAndRetry(uuid: String): Boolean {
        Log.d { "$uuid: fetch next pending action from server" }

        // no pending action on the server: nothing further to process
        val actionResponse = remoteClient.fetchNext(uuid) ?: return false

        // The same timestamp is used for the action's receipt time and for scheduling a retry.
        val now = System.currentTimeMillis()
        val action = Action(actionResponse.uuid, actionResponse.deviceUuid, actionResponse.type,
            actionResponse.creationDate, now, actionResponse.details).also {
            it.state = actionResponse.state
            it.errorCode = actionResponse.errorCode
            it.errorMessage = actionResponse.errorMessage
            it.comment = actionResponse.comment
        }

        Log.d { "$uuid: next pending is $action" }

        // store the action; the stored action decides what follows
        val storedAction = actionDao.insertOrUpdate(action)

        // either retry to send, or fetch next
        return if (storedAction.state == storedAction.sentState) !storedAction.isFinished
        else {
            Log.d { "$uuid: retry status-update for $storedAction" }
            // When status and lastStatus differ, the retrier's result decides whether the caller
            // continues.
            actionUpdater.trySendUpdate(storedAction, uuid, now)
        }
    }
}
