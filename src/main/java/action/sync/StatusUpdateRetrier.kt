/*
 * Resends status updates for stored actions whose retry-send date has passed, taking candidates
 * from the DAO and posting them through the remote client. resendOutstandingUpdates runs
 * candidates in order through trySendUpdate and stops at the first failure. Each attempt raises
 * the action's retry counter, posts via sendStatusUpdate and saves the result. Failures get a new
 * retry-send date from scheduleRetry, which grows linearly with the counter within fixed bounds.
 */
package action.sync

import io.seldezo.companion.model.actions.domain.Action
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import logging.Logger
import time.Clock
import app.actions.domain.PushStatus
import app.persistence.actions.ActionDao
import app.remote.ActionRemoteClient

/**
 * Retries pushing status updates for action commands that could not be sent to the server immediately.
 */
class StatusUpdateRetrier(
    clock: Clock,
    private val store: ActionDao,
    private val client: ActionRemoteClient
) {

    private val minRetryDelay = 5.seconds
    private val retryDelayStep = 30.seconds
    private val maxRetryDelay = 30.minutes

    suspend fun resendOutstandingUpdates(logTag: String, sendBefore: Long) {
        Logger.debug("$logTag: retry to send outstanding status updates with retry-send date < $sendBefore")

        val outstandingUpdates = store.resolveActionsThatMightNeedStatusUpdate(sendBefore)

        if (outstandingUpdates.isEmpty()) {
            Logger.debug("$logTag: no outstanding status updates with retry-send date < $sendBefore")
            return
        }

        Logger.info("$logTag: send ${outstandingUpdates.size} outstanding status updates")

        // Stops at the first update that could not be sent
        val updated = outstandingUpdates.takeWhile { trySendUpdate(it, logTag, sendBefore) }

        Logger.info("$logTag: sent ${updated.size}/${outstandingUpdates.size} outstanding status updates")
    }

    suspend fun trySendUpdate(action: Action, logTag: String, sendBefore: Long): Boolean {
        // Raised before the due check, so scheduleRetry sees a count that includes this attempt.
        action.retrySendCount++

        if (action.retrySendDate > sendBefore) {
            // An action that is not yet due counts as a failure, which also ends the takeWhile run
            // in resendOutstandingUpdates.
            return false
        }

        val result = sendStatusUpdate(action, logTag)

        // Uses an identity comparison: the update counts as delivered when the returned state is
        // the same object as syncState, or is CANCELLED. Otherwise it is rescheduled and saved,
        // and false stops the batch.
        return if (result.state !== result.syncState && result.state !== PushStatus.CANCELLED) {
            scheduleRetry(result)
            store.update(result)
            false
        } else {
            Logger.info("Status update sent for ${action}")
            store.update(result)
            true
        }
    }

    suspend fun sendStatusUpdate(action: Action, logTag: String): Action {
        Logger.debug("$logTag: send status update: $action")

        try {
            return client.postStatusUpdate(action, logTag)
        } catch (ex: Exception) {
            Logger.error("$logTag: could not send status update: $action", emptyArray<Any>(), ex)
            // The error is not propagated; the unchanged action is returned with a new retry date.
            scheduleRetry(action)
            return action
        }
    }

    fun scheduleRetry(action: Action) {
        // Linear backoff clamped between 5 s and 30 min: count 0 gives 5 s, count 3 gives 90 s,
        // and count 61 would give 30.5 min, which is cut to 30 min.
        val delay = (retryDelayStep * action.retrySendCount).coerceIn(minRetryDelay, maxRetryDelay)

        // Absolute epoch milliseconds, compared later against sendBefore.
        val nextAttemptDate = System.currentTimeMillis() + delay.inWholeMilliseconds

        Logger.debug("Set retry-send date to $nextAttemptDate (in $delay) on $action")

        action.retrySendDate = nextAttemptDate
    }
}
