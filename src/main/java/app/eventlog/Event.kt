package app.eventlog

import androidx.annotation.StringRes
import io.seldezo.companion.R

/**
 * An event the app records in the event log. key is what the log stores, so it never changes; code
 * is the event's text on screen and label its name in the app's own log.
 */
sealed class Event(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField @StringRes val code: Int,
    @JvmField val category: EventSource,
) {
    override fun toString() = label

    companion object {
        /** every event, in the order of its source */
        val all: List<Event> by lazy {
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
object ProcessCreate : Event("PROCESS_CREATE", "Process created", R.string.event_process_create, EventSource.LIFECYCLE)
object LifecycleStart : Event("LIFECYCLE_START", "App started", R.string.event_lifecycle_start, EventSource.LIFECYCLE)
object LifecycleStop : Event("LIFECYCLE_STOP", "App stopped", R.string.event_lifecycle_stop, EventSource.LIFECYCLE)

// certificate checks, updates and installs
object CertificateCheckStart : Event("CERTIFICATE_CHECK_START", "Certificate check started", R.string.event_certificate_check_start, EventSource.CERTIFICATES)
object CertificateCheckComplete : Event("CERTIFICATE_CHECK_COMPLETE", "Certificate check completed", R.string.event_certificate_check_complete, EventSource.CERTIFICATES)
object CertificateMissing : Event("CERTIFICATE_MISSING", "Certificate missing", R.string.event_certificate_missing, EventSource.CERTIFICATES)
object CertificateRemoved : Event("CERTIFICATE_REMOVED", "Certificate removed", R.string.event_certificate_removed, EventSource.CERTIFICATES)
object CertificatePresent : Event("CERTIFICATE_PRESENT", "Certificate present", R.string.event_certificate_present, EventSource.CERTIFICATES)
object CertificateServiceStart : Event("CERTIFICATE_SERVICE_START", "Certificate update started", R.string.event_certificate_service_start, EventSource.CERTIFICATES)
object CertificateServiceComplete : Event("CERTIFICATE_SERVICE_COMPLETE", "Certificate update completed", R.string.event_certificate_service_complete, EventSource.CERTIFICATES)
object CertificateWorkerStart : Event("CERTIFICATE_WORKER_START", "Scheduled certificate update started", R.string.event_certificate_worker_start, EventSource.CERTIFICATES)
object CertificateWorkerComplete : Event("CERTIFICATE_WORKER_COMPLETE", "Scheduled certificate update completed", R.string.event_certificate_worker_complete, EventSource.CERTIFICATES)
object Install : Event("INSTALL", "Certificate install", R.string.event_install, EventSource.CERTIFICATES)
object InstallSuccess : Event("INSTALL_SUCCESS", "Certificate installed", R.string.event_install_success, EventSource.CERTIFICATES)
object InstallFailure : Event("INSTALL_FAILURE", "Certificate install failed", R.string.event_install_failure, EventSource.CERTIFICATES)
object Remove : Event("REMOVE", "Certificate removal", R.string.event_remove, EventSource.CERTIFICATES)
object RemoveSuccess : Event("REMOVE_SUCCESS", "Certificate removed", R.string.event_remove_success, EventSource.CERTIFICATES)
object RemoveFailure : Event("REMOVE_FAILURE", "Certificate removal failed", R.string.event_remove_failure, EventSource.CERTIFICATES)

// registration for push messages
object RegisterToken : Event("REGISTER_TOKEN", "Push token registration", R.string.event_register_token, EventSource.PUSH)
object RegisterTokenSent : Event("REGISTER_TOKEN_SENT", "Push token sent", R.string.event_register_token_sent, EventSource.PUSH)
object RegisterSuccess : Event("REGISTER_SUCCESS", "Push registration succeeded", R.string.event_register_success, EventSource.PUSH)
object RegisterFailure : Event("REGISTER_FAILURE", "Push registration failed", R.string.event_register_failure, EventSource.PUSH)
object RegisterUnavailable : Event("REGISTER_UNAVAILABLE", "Push registration unavailable", R.string.event_register_unavailable, EventSource.PUSH)

// managed configuration
object ManagedConfigurationUpdate : Event("MANAGED_CONFIGURATION_UPDATE", "Managed configuration changed", R.string.event_managed_configuration_update, EventSource.MANAGED_CONFIGURATION)
