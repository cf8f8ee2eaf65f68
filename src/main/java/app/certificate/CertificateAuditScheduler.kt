package app.certificate

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.managed.ManagedConfigRepository
import app.remote.CertificateRepository
import io.seldezo.companion.model.certificates.CertificateWorker
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Keeps the certificate audit going after each certificate update: the CertificateWorker runs the
 * update again every `certificateAuditInterval` hours of the managed configuration. With no
 * configuration, a negative interval or no certificate configured, the audit is cancelled.
 */
class CertificateAuditScheduler(
    context: Context,
    private val managedConfigRepository: ManagedConfigRepository,
    private val certificateRepository: CertificateRepository,
) {
    private val workManager: Lazy<WorkManager> = lazy { WorkManager.getInstance(context) }

    fun launchCertificateUpdate() {
        val interval = managedConfigRepository.readManagedConfig()?.certificateAuditInterval ?: -1
        if (interval < 0 || certificateRepository.getCertificates().isEmpty()) {
            Timber.d("Cancel the certificate audit")
            workManager.value.cancelUniqueWork(AUDIT_WORK_NAME)
        } else {
            // the update just ran, so the first audit comes one interval later
            val workRequest = PeriodicWorkRequestBuilder<CertificateWorker>(interval.toLong(), TimeUnit.HOURS)
                .setInitialDelay(interval.toLong(), TimeUnit.HOURS)
                .build()
            Timber.d("Audit the certificates every $interval hours")
            // UPDATE keeps a scheduled audit's timing and applies a changed interval.
            workManager.value.enqueueUniquePeriodicWork(AUDIT_WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, workRequest)
        }
    }

    companion object {
        const val AUDIT_WORK_NAME = "io.seldezo.companion.model.certificates.CertificateWorker#AUDIT"
    }
}
