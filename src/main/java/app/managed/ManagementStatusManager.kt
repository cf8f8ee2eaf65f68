package app.managed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.provider.Settings
import app.client.ApiWrapper
import app.push.PushRegistrar
import app.eventlog.EventLogger
import app.status.*
import time.Clock
import io.seldezo.companion.R
import java.net.HttpURLConnection
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import retrofit2.HttpException
import logging.Logger

/**
 * Manager for the management status of this device.
 *
 * This fetches the device from the backend to check that the management status matches with
 * that of the backend.
 */
class ManagementStatusManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val clock: Clock,
    internal val managedConfigurationRepository: ManagedConfigRepository,
    private val deviceSource: ApiWrapper,
    internal val fcmRegistrationService: PushRegistrar,
    internal val eventLogger: EventLogger,
) : CoroutineScope by coroutineScope {
    /**
     * Rendezvous: each send suspends until the status flow loop receives it, so the poll job never
     * runs ahead of the consumer.
     */
    internal val statusChannel = Channel<ManagementStatus>(Channel.RENDEZVOUS)
    private val devicePolicyManager: DevicePolicyManager =
        context.getSystemService(DevicePolicyManager::class.java)

    /** Whether this app is configured as device owner. */
    private val isDeviceOwner =
        devicePolicyManager.activeAdmins.orEmpty().any {
            // Evaluated once at construction; later owner changes are not reflected.
            devicePolicyManager.isDeviceOwnerApp(it.packageName)
        }

    /** Whether this app is configured as profile owner. */
    val isProfileOwner =
        devicePolicyManager.activeAdmins.orEmpty().any {
            devicePolicyManager.isProfileOwnerApp(it.packageName)
        }

    /** Whether this app owns the device or profile, and the configuration (BindingAction kind 3). */
    @JvmField
    val managed = isDeviceOwner || isProfileOwner

    @JvmField
    val repo = managedConfigurationRepository

    /** Flow with management status updates. */
    val statusFlow =
        flow { StatusFlowProducer(this@ManagementStatusManager).produce(this) }
            .shareIn(
                coroutineScope,
                SharingStarted.WhileSubscribed(7.seconds),
                replay = 0,
            )

    /** Management status for convenience. */
    var status: ManagementStatus = currentStatus()
        private set

    /** Job reacting to managed configuration changes. */
    internal class PollJob(
        private val manager: ManagementStatusManager,
    ) {
        /** Run the poll job. */
        suspend fun run() {
            // Handle every managed configuration change and report the resulting status.
            manager.managedConfigurationRepository.managedConfigFlow.filterNotNull().collect { config ->
                ConfigChangeHandler(manager).handle(config)
                // Resolved after the config is synced, so the status reflects the new
                // configuration; suspends until the flow loop takes it.
                manager.sendStatus()
            }
        }
    }

    /** Send the management status downstream. */
    internal suspend fun sendStatus(): ManagementStatus {
        // Resolve the current device status.
        val status = resolveStatus()

        // Pass this along to the downstream collector for any consumers of this management status.
        statusChannel.send(status)
        return status
    }

    /** Resolves the status again and hands it to the status flow when that is waiting for one. */
    fun refreshStatus() {
        launch { statusChannel.trySend(resolveStatus()) }
    }

    /** The current status as-is, without any online checks. */
    fun currentStatus(): ManagementStatus {
        // Check for the configuration here.
        if (managedConfigurationRepository.managedConfig?.serverUrl == null) return ManagementStatus.NotConfigured

        // A configuration without credentials is considered incomplete.
        if (managedConfigurationRepository.managedConfig?.credentials == null) return ManagementStatus.IncompleteConfig

        // If the device is in airplane mode, that's an error.
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            // Checked before any fetch, so no request is attempted while airplane mode is on.
            return ManagementStatus.ErrorStatus(R.string.airplane_state_failure)
        }

        // Mark the last status as needing a fetch.
        return ManagementStatus.NeedsFetch
    }

    /** Resolve the current device status. */
    suspend fun resolveStatus(): ManagementStatus {
        Logger.debug("Calculate management status")

        // Get the current status.
        val currentStatus = currentStatus()

        // If we don't need a fetch, return the status.
        if (currentStatus != ManagementStatus.NeedsFetch) {
            Logger.debug("Last management status is $currentStatus")
            // Kept in step with what is returned on both paths.
            status = currentStatus
            return currentStatus
        }

        // Otherwise, fetch the server-side device status.
        val deviceStatus = fetchDeviceStatus()
        Logger.debug("Last management status is $deviceStatus")
        status = deviceStatus
        return deviceStatus
    }

    /** Fetch the device status from the backend. */
    private suspend fun fetchDeviceStatus(): ManagementStatus {
        // A null response skips every status and clock check and falls through to the token check.
        try {
            // If the device is currently configured, fetch the device status from the server.
            val response = deviceSource.fetch()

            // Check for common error codes and return the appropriate status.
            if (response != null && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return ManagementStatus.ErrorStatus(R.string.credential_failure)
            }
            if (response != null && response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                return ManagementStatus.ErrorStatus(R.string.no_credential_failure)
            }
            // Checked after the 401 and 403 cases so those keep their specific messages.
            if (response != null && !response.isSuccessful) {
                return ManagementStatus.GenericError
            }

            // Check if the date on the fetch differs too much from the time on this device.
            val serverTime =
                response?.headers()?.get("date")?.let { parseHttpDate(it) }
            // Example: server date 10:00, device clock 10:12, a 12-minute gap over the 10-minute
            // limit, so this is an error; exactly 10 minutes passes.
            if (serverTime != null && abs(
                    serverTime.time - System.currentTimeMillis(),
                ) > 10.minutes.inWholeMilliseconds
            ) {
                return ManagementStatus.ErrorStatus(R.string.timeout_failure)
            }
        } catch (e: Exception) {
            Logger.error("Error fetching device", arrayOf<Any>(), e)

            // Check for any common certificate error causes and return the appropriate status.
            @Suppress("KotlinConstantConditions")
            return when {
                (e as? HttpException)?.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    // The same 401 and 403 mapping as the response checks above, for a failure
                    // that arrives as an exception.
                    ManagementStatus.ErrorStatus(R.string.credential_failure)
                }

                (e as? HttpException)?.code() == HttpURLConnection.HTTP_FORBIDDEN -> {
                    ManagementStatus.ErrorStatus(R.string.no_credential_failure)
                }

                // Checked before the certificate group, so a cause chain holding both reports the
                // peer failure.
                e.isCausedBy(SSLPeerUnverifiedException::class) -> {
                    ManagementStatus.ErrorStatus(R.string.peer_failure)
                }

                e.isCausedBy(
                    CertificateException::class,
                    CertPathValidatorException::class, CertificateExpiredException::class,
                ) -> {
                    ManagementStatus.ErrorStatus(R.string.cert_failure)
                }

                e.isCausedBy(
                    SSLHandshakeException::class, CertificateException::class,
                    CertPathValidatorException::class,
                ) -> {
                    ManagementStatus.ErrorStatus(R.string.handshake_failure)
                }

                else -> ManagementStatus.GenericError
            }
        }

        // Reached only when the fetch did not fail and the clock is within range; a stale push
        // token needs registration first.
        return when (fcmRegistrationService.isTokenCurrent()) {
            // If the device is still needing registration, return the appropriate status.
            false -> ManagementStatus.NeedsRegistration
            true -> ManagementStatus.NeedsFetch
        }
    }
}
