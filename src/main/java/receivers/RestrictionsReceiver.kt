package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import app.certificate.CertificateService
import app.managed.ConfigSource
import app.managed.ManagementStatusManager
import timber.log.Timber
import app.scheduler.ActionScheduler

/**
 * Registered while the app is started: a change of the application restrictions has the managed
 * configuration read again and the certificates updated; airplane mode and network changes have
 * the management status resolved again.
 */
class RestrictionsReceiver : BroadcastReceiver() {

    var certificateService: CertificateService? = null

    lateinit var managementStatusManager: ManagementStatusManager

    /** Reschedules the action fetch, whose interval the managed configuration sets. */
    var fileStore: ActionScheduler? = null

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            managementStatusManager.refreshStatus()
        }

        override fun onLost(network: Network) {
            managementStatusManager.refreshStatus()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.i("Received ${intent.action}")
        when (intent.action) {
            Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED -> {
                managementStatusManager.managedConfigurationRepository.requestSync(ConfigSource.BROADCAST)
                certificateService?.launchCertificateUpdate()
                fileStore?.schedulePeriodic()
            }

            Intent.ACTION_AIRPLANE_MODE_CHANGED -> managementStatusManager.refreshStatus()
        }
    }
}
