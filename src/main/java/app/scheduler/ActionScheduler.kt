/*
 * Schedules background work through WorkManager: one unique one-time job that processes actions
 * once the network is connected, and a periodic job that fetches actions. Before queueing
 * processing, both enqueue methods read the delay of the earliest pending job under the same
 * unique name and choose KEEP or REPLACE from it. The periodic fetch is started or cancelled
 * according to the managed configuration.
 */
package app.scheduler

import android.content.Context

import app.managed.ManagedConfigRepository

import io.seldezo.companion.model.actions.ActionFetchWorker
import io.seldezo.companion.model.actions.ActionWorker

import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration

import kotlinx.coroutines.flow.first

import logging.Logger

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

class ActionScheduler(
    context: Context,
    private val managedConfigurationRepository: ManagedConfigRepository,
) {
    /**
     * Created on first use, so constructing the scheduler does not touch WorkManager.
     */
    private val workManager: Lazy<WorkManager> = lazy { WorkManager.getInstance(context) }
    private val periodInterval: Duration = 90.minutes
    /**
     * With a 90-minute period and a 45-minute flex, each fetch may run at any point in the last 45
     * minutes of its period.
     */
    private val flexInterval: Duration = 45.minutes

    // -- Public API

    suspend fun fetchEarliestDelay(): Duration? {
        try {
            // first() takes the current list of work infos for the name; if the flow ends without
            // emitting it throws NoSuchElementException, which is turned into null below.
            val workInfo = workManager.value.getWorkInfosForUniqueWorkFlow(ACTION_WORK_NAME).first()
            // Null when no work exists under the name, which callers treat as nothing pending.
            // Only enqueued work is pending: a running or finished one waits for nothing.
            val earliestDelay = workInfo.filter { it.state == WorkInfo.State.ENQUEUED }.minByOrNull { it.initialDelayMillis }
            // Example: enqueued jobs with delays of 0 and 300000 ms give 0 ms; no enqueued job
            // gives null.
            return earliestDelay?.initialDelayMillis?.milliseconds
        } catch (e: NoSuchElementException) {
            return null
        }
    }

    suspend fun enqueueProcessing() {
        // Pending work without a delay is kept, anything else is replaced
        val workPolicy = when (fetchEarliestDelay()?.inWholeMilliseconds ?: 0L) {
            0L -> ExistingWorkPolicy.KEEP
            else -> ExistingWorkPolicy.REPLACE
        }

        val workConstraints = Constraints(
            requiredNetworkType = NetworkType.CONNECTED
        )

        val workRequest = OneTimeWorkRequestBuilder<ActionWorker>()
            .setConstraints(workConstraints)
            .build()

        Logger.debug("Enqueue unique one-time work ${workRequest.id} to process actions, ${workPolicy.name} existing work")
        workManager.value.enqueueUniqueWork(ACTION_WORK_NAME, workPolicy, workRequest).result
    }

    /** Has the processing run once the device is connected, which its work waits for. */
    suspend fun awaitAvailable() = enqueueProcessing()

    suspend fun enqueueRetry(delay: Duration) {
        // Pending work that runs no later than the retry is kept
        val workPolicy = when {
            (fetchEarliestDelay() ?: Duration.INFINITE) <= delay -> ExistingWorkPolicy.KEEP
            else -> ExistingWorkPolicy.REPLACE
        }

        val workConstraints = Constraints(
            requiredNetworkType = NetworkType.CONNECTED
        )

        val workRequest = OneTimeWorkRequestBuilder<ActionWorker>()
            .setInitialDelay(delay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .setConstraints(workConstraints)
            .build()

        Logger.debug("Enqueue unique one-time work ${workRequest.id} to retry actions after ${delay}, ${workPolicy.name} existing work")
        workManager.value.enqueueUniqueWork(ACTION_WORK_NAME, workPolicy, workRequest).result
    }

    fun schedulePeriodic() {
        Logger.debug("Schedule periodic action retrieval")

        val managedConfig = managedConfigurationRepository.readManagedConfig()
        // A missing config and a missing setting both count as -1, so either one cancels the
        // fetch; a setting of zero or more keeps it scheduled.
        val cancelFetchWork = (managedConfig?.actionFetchSetting ?: -1) < 0

        if (cancelFetchWork) {
            Logger.debug("Cancel periodic action retrieval")
            workManager.value.cancelUniqueWork(FETCH_WORK_NAME)
        } else {
            val workConstraints = Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
                requiresBatteryNotLow = true,
                requiresStorageNotLow = true
            )

            val workRequest = PeriodicWorkRequestBuilder<ActionFetchWorker>(
                periodInterval.toJavaDuration(),
                flexInterval.toJavaDuration(),
            )
                .setConstraints(workConstraints)
                .build()

            Logger.debug("Enqueue periodic work ${workRequest.id} to fetch actions every $periodInterval, flex $flexInterval")
            // KEEP leaves an already scheduled fetch and its timing untouched, so calling this
            // again does not restart the period.
            workManager.value.enqueueUniquePeriodicWork(FETCH_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, workRequest)
        }
    }

    // -- Private

    companion object {
        /**
         * Separate unique names keep the processing job and the fetch job apart, so each policy
         * applies only to work under its own name.
         */
        private const val ACTION_WORK_NAME = "io.seldezo.companion.model.jobs.ActionScheduler#PROCESS"
        private const val FETCH_WORK_NAME = "io.seldezo.companion.model.jobs.ActionScheduler#FETCH"
    }
}
