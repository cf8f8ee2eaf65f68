package app.certificate

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import app.eventlog.CertificateCheckComplete
import app.eventlog.CertificateCheckStart
import app.eventlog.CertificateMissing
import app.eventlog.CertificatePresent
import app.eventlog.CertificateRemoved
import app.eventlog.Event
import certificates.CertificateRepository
import certificates.CertificateStore
import certificates.ConfiguredCertificate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import loader.CertificateLoader
import model.StatusDone
import model.StatusFailed
import model.StatusHidden
import model.StatusMissing
import model.StatusPending
import model.StatusSkipped
import model.StatusUnset
import model.CardType
import app.eventlog.EventLogger
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Implements a certificate checker.
 *
 * The certificate checker checks whether the configured identity and CA certificates are
 * available and updates their status accordingly.
 *
 * @param context Android context.
 * @property coroutineScope CoroutineScope to be used to execute coroutines.
 * @property certificateDao CertificateDao
 * @property parser SecurityHelpers
 * @property eventLogger EventLogger for certificate checks
 */
class CertificateChecker(
        context: Context,
        private val coroutineScope: CoroutineScope,
        private val certificateDao: CertificateRepository,
        private val parser: SecurityHelpers,
        private val eventLogger: EventLogger
) : CoroutineScope {

    /**
     * With the DAO as the database hands it out (certificateStore()), which is always Room's
     * implementation.
     */
    constructor(
            context: Context,
            coroutineScope: CoroutineScope,
            certificateStore: CertificateStore,
            parser: SecurityHelpers,
            eventLogger: EventLogger
    ) : this(context, coroutineScope, certificateStore as CertificateRepository, parser, eventLogger)

    /**
     * Specifies whether the certificate checker had been initialized at least once.
     */
    var initialized = false

    /** Whether the compliance board has a cloud card (BindingAction kind 13). */
    @JvmField
    val cloudEnabled = false

    /**
     * Device policy manager.
     */
    private val devicePolicyManager: DevicePolicyManager =
            context.getSystemService<DevicePolicyManager>(DevicePolicyManager::class.java)

    /**
     * Lock that serializes certificate checks.
     */
    private val job: Mutex = Mutex()

    /**
     * Delegating to the injected scope makes the async in validateCertificate a child of that
     * scope, so cancelling the scope also cancels a pending certificate load.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Checks the availability and validity of a certificate.
     *
     * @param certificate `ConfiguredCertificate` to check.
     *
     * @return [Event] on a certificate change; `null` otherwise.
     */
    private suspend fun validateCertificate(certificate: ConfiguredCertificate): Event? {
        // try to load the identity
        var available = async {
            // The load is awaited before the status is examined, so each certificate is loaded and
            // judged one at a time.
            parseCertificate(certificate, isCa = certificate.type == CardType.CA)
        }.await()

        // Transitions: Unset becomes Hidden when missing; Inactive or Done becomes Removed when
        // missing; Hidden, Removed, Expired or Pending becomes Unset when present. Any other
        // combination returns null.
        when (certificate.status) {
            StatusUnset -> {
                if (available == false) {
                    certificate.status = StatusHidden

                    return CertificateMissing
                }
            }
            StatusSkipped, StatusDone -> {
                if (available == false) {
                    certificate.status = StatusMissing
                    // A removed certificate keeps no stale error message.
                    certificate.errorMessage = null

                    return CertificateRemoved
                }
            }
            StatusHidden, StatusMissing,
            StatusFailed, StatusPending -> {

                if (available == true) {
                    // identity has been available
                    try {
                        // parse the certificate
                        when (certificate.type) {
                            CardType.CA -> parser.fillCertificateInfo(certificate, CertificateLoader.load(certificate))
                            else -> parser.loadKeyPair(certificate)
                        }
                    } catch (ex: Exception) {
                        // A parse failure is only logged. The certificate still moves to Unset and
                        // CertificatePresent is returned.
                        Timber.e(ex, "Could not parse certificate '${certificate.alias}'")
                    }

                    certificate.status = StatusUnset
                    certificate.errorMessage = null

                    return CertificatePresent
                }
            }
        }

        // Null tells checkAllCertificates not to persist or report this certificate.
        return null
    }

    /**
     * Checks the availability of all selected certificates.
     *
     * @return Number of certificates whose status has changed.
     */
    suspend fun checkAllCertificates() : Int {
        // The lock covers the whole read, validate and write cycle. Two overlapping checks
        // therefore cannot read the same rows and write back conflicting statuses.
        job.withLock {
            Timber.d("Check certificates")
            eventLogger.log(CertificateCheckStart)

            // This list matches the statuses validateCertificate handles. A status left out here
            // is never rechecked.
            val selectedCertificates = certificateDao.getByStatuses(
                    *arrayOf(
                            StatusFailed,
                            StatusUnset,
                            StatusPending,
                            StatusDone,
                            StatusHidden,
                            StatusSkipped,
                            StatusMissing
                    )
            )

            // Sized for the worst case, where every selected certificate changes.
            val certificates = ArrayList<ConfiguredCertificate>(selectedCertificates.size)

            selectedCertificates.forEach { certificate ->
                val oldStatus = certificate.status
                // oldStatus is captured first because this call mutates certificate.status in
                // place.
                val changed = validateCertificate(certificate)

                if (changed != null) {
                    Timber.i("Certificate '${certificate.alias}' status $oldStatus -> ${certificate.status}")
                    certificates.add(certificate)

                    eventLogger.log(changed, certificate.alias, oldStatus, certificate.status)
                }
            }

            // update certificate states
            certificateDao.insertReplace(certificates)

            // The count may be zero; insertReplace has already been called, even with an empty
            // list.
            eventLogger.log(CertificateCheckComplete, certificates.size)
            Timber.d("Certificate check completed")
            initialized = true

            return certificates.size
        }
    }

    /**
     * Checks if there are certificates with a status other than 0.
     *
     * @return `Flow` returning `true` if such certificates exist; `false` otherwise.
     */
    fun hasCertificatesWithStatus(): Flow<Boolean> {
        // Consecutive equal values are dropped, so collectors see only changes between true and
        // false.
        return certificateDao.hasCertificatesWithStatus()
                .distinctUntilChanged()
    }

    /**
     * Returns all configured certificates.
     */
    fun getConfiguredCertificates(): LiveData<List<ConfiguredCertificate>> {
        return certificateDao.getConfiguredCertificates()
    }

    /**
     * Aligns the stored certificates with the configured ones: a configured certificate that is new
     * or was to remove is to install, a stored certificate no longer configured is to remove.
     */
    suspend fun syncCertificates(certificates: List<ConfiguredCertificate>) {
        job.withLock {
            val aliases = certificates.map { it.alias }.toSet()
            val removing = setOf(StatusMissing, StatusSkipped, StatusDone)
            val changed = certificateDao.getByStatuses(
                    StatusFailed, StatusUnset, StatusPending, StatusDone,
                    StatusHidden, StatusSkipped, StatusMissing
            ).filter { certificate ->
                val configured = certificate.alias in aliases
                // configured and to remove, or no longer configured and not to remove: the status turns
                if (configured == (certificate.status in removing)) {
                    certificate.status = if (configured) StatusPending else StatusSkipped
                    true
                } else {
                    false
                }
            }
            certificateDao.update(changed)
        }
    }

    /**
     * Whether the certificate is on the device: a CA certificate among the installed CA
     * certificates, another by its alias among the key pairs (Android 12 on).
     *
     * @return `null` when that cannot be told: no key pair check, no certificate installer rights or
     * data that is no certificate.
     */
    private fun parseCertificate(certificate: ConfiguredCertificate, isCa: Boolean): Boolean? {
        return try {
            when {
                isCa -> devicePolicyManager.hasCaCertInstalled(null, CertificateLoader.load(certificate).encoded)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> devicePolicyManager.hasKeyPair(certificate.alias)
                else -> null
            }
        } catch (ex: Exception) {
            Timber.w(ex, "Could not look for certificate '${certificate.alias}'")
            null
        }
    }
}
