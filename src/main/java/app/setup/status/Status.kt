package app.setup.status

import androidx.annotation.StringRes
import io.seldezo.companion.R

/**
 * An event the app records in the event log. key is what the log stores, so it never changes; code
 * is the event's text on screen and label its name in the app's own log.
 */
sealed class Status(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField @StringRes val code: Int,
    @JvmField val category: StatusCategory,
) {
    override fun toString() = label

    companion object {
        /** every event, in the order of its source */
        val all: List<Status> by lazy {
            listOf(
                ProcessCreate, LifecycleStart, LifecycleStop,
                CertificateCheckStart, CertificateCheckComplete, CertificateMissing, CertificateRemoved,
                CertificatePresent, CertificateServiceStart, CertificateServiceComplete,
                CertificateWorkerStart, CertificateWorkerComplete,
                Install, InstallSuccess, InstallFailure, Remove, RemoveSuccess, RemoveFailure,
                RegisterToken, RegisterTokenSent, RegisterSuccess, RegisterFailure, RegisterUnavailable,
                ManagedConfigurationUpdate,
            )
        }
    }
}

// lifecycle of the app's process
object ProcessCreate : Status("PROCESS_CREATE", "Process created", R.string.event_process_create, StatusCategory.LIFECYCLE)
object LifecycleStart : Status("LIFECYCLE_START", "App started", R.string.event_lifecycle_start, StatusCategory.LIFECYCLE)
object LifecycleStop : Status("LIFECYCLE_STOP", "App stopped", R.string.event_lifecycle_stop, StatusCategory.LIFECYCLE)

// certificate checks, updates and installs
object CertificateCheckStart : Status("CERTIFICATE_CHECK_START", "Certificate check started", R.string.event_certificate_check_start, StatusCategory.CERTIFICATES)
object CertificateCheckComplete : Status("CERTIFICATE_CHECK_COMPLETE", "Certificate check completed", R.string.event_certificate_check_complete, StatusCategory.CERTIFICATES)
object CertificateMissing : Status("CERTIFICATE_MISSING", "Certificate missing", R.string.event_certificate_missing, StatusCategory.CERTIFICATES)
object CertificateRemoved : Status("CERTIFICATE_REMOVED", "Certificate removed", R.string.event_certificate_removed, StatusCategory.CERTIFICATES)
object CertificatePresent : Status("CERTIFICATE_PRESENT", "Certificate present", R.string.event_certificate_present, StatusCategory.CERTIFICATES)
object CertificateServiceStart : Status("CERTIFICATE_SERVICE_START", "Certificate update started", R.string.event_certificate_service_start, StatusCategory.CERTIFICATES)
object CertificateServiceComplete : Status("CERTIFICATE_SERVICE_COMPLETE", "Certificate update completed", R.string.event_certificate_service_complete, StatusCategory.CERTIFICATES)
object CertificateWorkerStart : Status("CERTIFICATE_WORKER_START", "Scheduled certificate update started", R.string.event_certificate_worker_start, StatusCategory.CERTIFICATES)
object CertificateWorkerComplete : Status("CERTIFICATE_WORKER_COMPLETE", "Scheduled certificate update completed", R.string.event_certificate_worker_complete, StatusCategory.CERTIFICATES)
object Install : Status("INSTALL", "Certificate install", R.string.event_install, StatusCategory.CERTIFICATES)
object InstallSuccess : Status("INSTALL_SUCCESS", "Certificate installed", R.string.event_install_success, StatusCategory.CERTIFICATES)
object InstallFailure : Status("INSTALL_FAILURE", "Certificate install failed", R.string.event_install_failure, StatusCategory.CERTIFICATES)
object Remove : Status("REMOVE", "Certificate removal", R.string.event_remove, StatusCategory.CERTIFICATES)
object RemoveSuccess : Status("REMOVE_SUCCESS", "Certificate removed", R.string.event_remove_success, StatusCategory.CERTIFICATES)
object RemoveFailure : Status("REMOVE_FAILURE", "Certificate removal failed", R.string.event_remove_failure, StatusCategory.CERTIFICATES)

// registration for push messages
object RegisterToken : Status("REGISTER_TOKEN", "Push token registration", R.string.event_register_token, StatusCategory.PUSH)
object RegisterTokenSent : Status("REGISTER_TOKEN_SENT", "Push token sent", R.string.event_register_token_sent, StatusCategory.PUSH)
object RegisterSuccess : Status("REGISTER_SUCCESS", "Push registration succeeded", R.string.event_register_success, StatusCategory.PUSH)
object RegisterFailure : Status("REGISTER_FAILURE", "Push registration failed", R.string.event_register_failure, StatusCategory.PUSH)
object RegisterUnavailable : Status("REGISTER_UNAVAILABLE", "Push registration unavailable", R.string.event_register_unavailable, StatusCategory.PUSH)

// managed configuration
object ManagedConfigurationUpdate : Status("MANAGED_CONFIGURATION_UPDATE", "Managed configuration changed", R.string.event_managed_configuration_update, StatusCategory.MANAGED_CONFIGURATION)
