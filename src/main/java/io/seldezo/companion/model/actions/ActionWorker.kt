/*
 * A WorkManager coroutine worker that runs pending actions through the action service. It then
 * asks the DAO for the next scheduled retry time after now and, if there is one, enqueues a
 * delayed retry run through the scheduler. Processing time is logged and the result is always
 * success.
 */
package io.seldezo.companion.model.actions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import io.seldezo.companion.model.actions.domain.Action
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.measureTime
import app.persistence.actions.ActionDao
import app.scheduler.ActionScheduler
import action.sync.ActionService
import time.Clock
import timber.log.Timber

class ActionWorker(private val clock: Clock,
                   private val actionService: ActionService,
                   private val actionDao: ActionDao,
                   private val actionScheduler: ActionScheduler,
                   context: Context,
                   workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val logTag = "Action worker ${workerParams.id}"

    override suspend fun doWork(): Result {
        Timber.d("$logTag: start to process actions")
        val duration = measureTime {
            actionService.processPendingActions(logTag)
        }

        val now = clock.now()
        val nextSchedule = actionDao.getNextScheduledRetryTime(now)
        if (nextSchedule != null) {
            // delay until the earliest retry date, kept between 15 minutes and the maximum retry delay
            val nextTime = (nextSchedule - now).milliseconds.coerceIn(15.minutes,
                Action.MAX_RETRY_DELAY)
            Timber.d("$logTag: schedule retry after $nextTime")
            actionScheduler.enqueueRetry(nextTime)
        }

        Timber.d("$logTag: done processing actions after $duration")
        return Result.success()
    }
}
