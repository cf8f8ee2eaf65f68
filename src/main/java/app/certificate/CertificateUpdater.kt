package app.certificate

import app.setup.status.CertificateServiceComplete
import app.setup.status.CertificateServiceStart
import certificatemodel.CardType
import certificatemodel.DONE
import certificatemodel.FAILED
import certificatemodel.HIDDEN
import certificatemodel.INSTALLED
import certificatemodel.PENDING
import certificatemodel.SKIPPED
import certificates.ConfiguredCertificate
import events.EventLogger
import installer.CertificateInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import policy.PolicyChecker
import storage.CertificateRepository
import kotlin.coroutines.CoroutineContext

class CertificateUpdater(
    private val certificateRepository: CertificateRepository,
    private val caCertificateChecker: PolicyChecker,
    private val certificateChecker: PolicyChecker,
    private val certificateInstaller: CertificateInstaller,
    private val certificateStatusService: CertificateChecker,
    private val coroutineScope: CoroutineScope,
    private val eventLogger: EventLogger
) : CoroutineScope, CertificateService {
    private val mutex = Mutex()
    private val pendingChannel = MutableSharedFlow<Int>()
    val certificateUpdates = pendingChannel

    /**
     * Coroutines started here belong to the injected scope and are cancelled with it.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun launchCertificateUpdate() {
        AppLogger.debug("Start to update installed certificates")
        launch {
            checkAndInstall()
        }
    }

    suspend fun performUpdate(): Int {
        val certificates = certificateRepository.getCertificates()

        val dao = certificateRepository.dao
        dao.insert(certificates)
        // Aligns the stored certificate statuses with the configured certificates
        certificateStatusService.syncCertificates(certificates)

        AppLogger.debug("Run pre-update certificate-check")
        val preCheckCount = certificateStatusService.checkAllCertificates()

        val changes = mutableListOf<ConfiguredCertificate>()
        // Unprocessed statuses get the pre-update check; DONE and SKIPPED below get the
        // post-update check.
        val pendingCertificates = dao.getByStatus(PENDING, FAILED, HIDDEN)
        pendingCertificates.forEach {
            when (it.type) {
                CardType.CA -> caCertificateChecker.checkPreUpdate(it)
                else -> certificateChecker.checkPreUpdate(it)
            }
            changes.add(it)
        }

        val processed = dao.getByStatus(DONE, SKIPPED)
        processed.forEach {
            when (it.type) {
                CardType.CA -> caCertificateChecker.checkPostUpdate(it)
                else -> certificateChecker.checkPostUpdate(it)
            }
            changes.add(it)
        }

        // Returning here also skips the post-update check and the removal of INSTALLED rows.
        if (preCheckCount == 0 && changes.isEmpty()) {
            return 0
        }

        dao.update(changes)

        AppLogger.debug("Run post-update certificate-check")
        val count = certificateStatusService.checkAllCertificates()
        // Runs after the count is taken, so INSTALLED rows still count toward the returned number.
        dao.deleteByStatus(INSTALLED)

        return count
    }

    suspend fun updateInstalledCertificates(): Int {
        AppLogger.debug("Update installed certificates")

        eventLogger.log(CertificateServiceStart)

        val count = performUpdate()

        eventLogger.log(CertificateServiceComplete, count)

        AppLogger.debug("Certificate update completed")

        return count
    }

    suspend fun checkAndInstall() {
        // Serialises runs: a second checkAndInstall waits here, so overlapping launches never run
        // the update or installer at the same time.
        mutex.withLock {
            if (updateInstalledCertificates() > 0) {
                // With no collectors this value is dropped; with collectors, emit waits for them
                // while the lock is still held.
                pendingChannel.emit(1)
            }
            // Runs even when the update counted nothing.
            certificateInstaller.launchCertificateUpdate()
        }
    }
}
