/*
 * Reports to the server whether the device's location status is available, but only when that
 * value differs from the one last reported. The last reported value is kept in private shared
 * preferences named after the worker class. Each run reads it, compares, calls the device API only
 * on a change, and stores the new value only after that call returns.
 */
package io.seldezo.companion.model.location

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import api.DeviceApiService
import app.location.LocationStatus
import app.location.LocationStatusMonitor
import logging.Logger

class FindMyDeviceStateWorker(
    private val deviceApiService: DeviceApiService,
    private val findMyDeviceService: LocationStatusMonitor,
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Logger.info("Start updating findMyDevice state")
        val preferences = applicationContext.getSharedPreferences(
            "${javaClass.name}.preferences",
            Context.MODE_PRIVATE
        )
        // With no stored key this is null, which never equals a Boolean, so the first run always
        // reports; the default false is discarded.
        val previousState = preferences.getBoolean("lastState", false)
            .takeIf { preferences.contains("lastState") }

        try {
            // Any status other than AVAILABLE counts as disabled.
            val state = findMyDeviceService.status == LocationStatus.AVAILABLE
            // Only report to the server when the state changed since the last successful report
            if (previousState == state) {
                Logger.info("Skipped updating findMyDevice state due to no value change")
                return Result.success()
            }

            deviceApiService.api.setFindMyDeviceEnabled(state)

            // Reached only if the API call returned; if it threw, the old value stays and the
            // change is sent again on a later run.
            preferences.edit()
                .putBoolean("lastState", state)
                .apply()

            Logger.info("Done updating findMyDevice state")
        } catch (e: Exception) {
            Logger.error("Failed updating findMyDevice state", throwable = e)
        }

        // Returned even after a failure, so WorkManager schedules no retry of this run.
        return Result.success()
    }

}
