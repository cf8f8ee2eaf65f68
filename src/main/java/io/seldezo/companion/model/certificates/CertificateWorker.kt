/*
 * Runs one certificate check-and-install pass as a WorkManager coroutine job, logging start and
 * completion events tagged with this run's work id and timing the pass on a monotonic clock.
 */
package io.seldezo.companion.model.certificates

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.certificate.CertificateUpdater
import app.eventlog.CertificateWorkerComplete
import app.eventlog.CertificateWorkerStart

import app.eventlog.EventLogger

import kotlin.time.TimeSource

import timber.log.Timber

/**
 * Background worker that periodically triggers certificate updates.
 */
class CertificateWorker(
    private val certificateService: CertificateUpdater,
    private val eventLogger: EventLogger,
    context: Context,
    private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    /**
     * Returns success whenever checkAndInstall returns; if it throws, doWork exits before the
     * completion event and duration are logged.
     */
    override suspend fun doWork(): Result {
        Timber.d("Start scheduled certificate update")
        eventLogger.log(CertificateWorkerStart, workerParams.id)

        val startTimeMark = TimeSource.Monotonic.markNow()
        certificateService.checkAndInstall()
        val duration = startTimeMark.elapsedNow()
        Timber.d("Scheduled certificate update completed after $duration")

        eventLogger.log(CertificateWorkerComplete, workerParams.id, duration)

        return Result.success()
    }
}
