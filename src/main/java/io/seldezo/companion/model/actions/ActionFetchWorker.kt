/*
 * A WorkManager coroutine worker that asks the pending-action fetcher to fetch actions, with
 * retries. When the fetcher reports that actions were received, the worker starts a coroutine on
 * the action service that waits for connectivity. It logs how long the run took and reports
 * success whatever the fetch returned.
 */
package io.seldezo.companion.model.actions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlin.time.measureTime
import kotlinx.coroutines.launch
import action.sync.ActionProcessor
import action.sync.ActionService
import action.sync.PendingActionFetcher
import timber.log.Timber

class ActionFetchWorker(private val actionQueueService: PendingActionFetcher,
                        private val actionService: ActionService,
                        context: Context,
                        workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val logTag = "Action fetch worker ${workerParams.id}"

    override suspend fun doWork(): Result {
        Timber.d("$logTag: start to fetch actions")
        val timeTaken = measureTime {
            val receivedActions = actionQueueService.fetchAndRetry(logTag)
            if (receivedActions) {
                // The injected service must also be an ActionProcessor, which acts as the
                // coroutine scope here, or this cast throws. The launched job is not awaited, so
                // the measured time covers only the fetch.
                val processor = actionService as ActionProcessor
                processor.launch {
                    processor.waitForConnectivity()
                }
            }
        }
        Timber.d("$logTag: done fetching actions after $timeTaken")
        return Result.success()
    }
}
