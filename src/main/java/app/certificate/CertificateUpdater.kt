/*
 * Runs one certificate update pass and reports whether it changed anything. The pass fetches the
 * configured certificates, stores them and syncs their statuses, then runs a check. Each stored
 * row goes through the installer that matches its card type, the rows are written back, and a
 * second check is run. checkAndInstall serializes these passes with a mutex and emits 1 on the
 * shared flow when the count is above zero. It then hands off to the audit scheduler.
 */
package app.certificate

import app.eventlog.CertificateServiceComplete
import app.eventlog.CertificateServiceStart
import model.CardType
import model.StatusDone
import model.StatusFailed
import model.StatusHidden
import model.StatusMissing
import model.StatusPending
import model.StatusSkipped
import certificates.ConfiguredCertificate
import app.eventlog.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import app.trust.CertificateInstaller
import app.remote.CertificateRepository
import kotlin.coroutines.CoroutineContext

class CertificateUpdater(
    private val certificateRepository: CertificateRepository,
    private val caCertificateInstaller: CertificateInstaller,
    private val keyPairInstaller: CertificateInstaller,
    private val auditScheduler: CertificateAuditScheduler,
    private val certificateStatusService: CertificateChecker,
    private val coroutineScope: CoroutineScope,
    private val eventLogger: EventLogger
) : CoroutineScope, CertificateService {
    /**
     * Held for a whole checkAndInstall, so two launched updates cannot interleave their repository
     * writes and checks.
     */
    private val mutex = Mutex()
    /**
     * With no replay or buffer, emit waits until every current collector has taken the value, and
     * a value emitted with no collectors is lost.
     */
    private val pendingChannel = MutableSharedFlow<Int>()
    val certificateUpdates = pendingChannel

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Returns at once; the work runs in coroutineScope's context.
     */
    override fun launchCertificateUpdate() {
        Logger.debug("Start to update installed certificates")
        launch {
            checkAndInstall()
        }
    }

    /**
     * Result is the post-update check count. Example: a pre-check count of 0 and no rows in the
     * five statuses return 0 with nothing written.
     */
    suspend fun performUpdate(): Int {
        val certificates = certificateRepository.getCertificates()

        val dao = certificateRepository.dao
        dao.insert(certificates)
        // Aligns the stored certificate statuses with the configured certificates
        certificateStatusService.syncCertificates(certificates)

        Logger.debug("Run pre-update certificate-check")
        val preCheckCount = certificateStatusService.checkAllCertificates()

        val changes = mutableListOf<ConfiguredCertificate>()
        // Unprocessed statuses get the pre-update check; StatusDone and StatusSkipped below get the
        // post-update check.
        val pendingCertificates = dao.getByStatus(StatusPending, StatusFailed, StatusHidden)
        pendingCertificates.forEach {
            // Only CA goes to caCertificateInstaller; every other card type goes to
            // keyPairInstaller.
            when (it.type) {
                CardType.CA -> caCertificateInstaller.checkPreUpdate(it)
                else -> keyPairInstaller.checkPreUpdate(it)
            }
            changes.add(it)
        }

        val processed = dao.getByStatus(StatusDone, StatusSkipped)
        processed.forEach {
            when (it.type) {
                CardType.CA -> caCertificateInstaller.checkPostUpdate(it)
                else -> keyPairInstaller.checkPostUpdate(it)
            }
            changes.add(it)
        }

        // Returning here also skips the post-update check and the removal of StatusMissing rows.
        if (preCheckCount == 0 && changes.isEmpty()) {
            return 0
        }

        // Writes back pending rows first, then processed rows.
        dao.update(changes)

        Logger.debug("Run post-update certificate-check")
        val count = certificateStatusService.checkAllCertificates()
        // Runs after the count is taken, so StatusMissing rows still count toward the returned number.
        dao.deleteByStatus(StatusMissing)

        return count
    }

    suspend fun updateInstalledCertificates(): Int {
        Logger.debug("Update installed certificates")

        eventLogger.log(CertificateServiceStart)

        val count = performUpdate()

        eventLogger.log(CertificateServiceComplete, count)

        Logger.debug("Certificate update completed")

        return count
    }

    suspend fun checkAndInstall() {
        mutex.withLock {
            if (updateInstalledCertificates() > 0) {
                // Emitted while the lock is held, so a slow collector delays both the next pass
                // and the scheduler call.
                pendingChannel.emit(1)
            }
            // Reached whenever updateInstalledCertificates returns, including when its count is
            // zero.
            auditScheduler.launchCertificateUpdate()
        }
    }
}
