package app.location

import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import permissions.LocationPermissions
import app.biometric.BiometricErrorInfo
import app.managed.ManagementStatusManager
import app.status.ManagementStatus
import app.status.ManagementStatus.IncompleteConfig
import app.status.ManagementStatus.NotConfigured
import app.status.ManagementStatus.NeedsRegistration
import app.status.ManagementStatus.ErrorStatus

/**
 * Derives a location status from permissions, device settings and management status; the first
 * matching check in each chain wins.
 */
class LocationStatusMonitor(
    val settings: LocationSettingsChecker,
    val configService: ManagementStatusManager
) {
    public var status: BiometricErrorInfo
    public val statusFlow: Flow<BiometricErrorInfo> =
        flow(StatusEmitter(configService.statusFlow, this)::emit)

    /**
     * Device settings checks are suspend calls and cannot run here, so the starting value may read
     * AVAILABLE while location is off.
     */
    init {
        val managementStatus = configService.status
        val context = settings.context
        status =
            if (!LocationPermissions.hasLocationPermission(context)) BiometricErrorInfo.NO_PERMISSION
            else if (managementStatus == NotConfigured) BiometricErrorInfo.NOT_ENROLLED
            else if (managementStatus == IncompleteConfig) BiometricErrorInfo.NO_DEVICE_KEY
            else if (managementStatus is ErrorStatus) BiometricErrorInfo.SERVER_UNAVAILABLE
            else if (managementStatus == NeedsRegistration) BiometricErrorInfo.PUSH_UNAVAILABLE
            else if (!LocationPermissions.hasBackgroundLocationPermission(context)) BiometricErrorInfo.AVAILABLE_IN_FOREGROUND
            else BiometricErrorInfo.AVAILABLE
    }

    /**
     * Order sets priority: permission outranks NotConfigured, and settings checks outrank server and
     * push status.
     */
    public suspend fun getLocationStatus(managementStatus: ManagementStatus): BiometricErrorInfo =
        try {
            val states = settings.checkLocationSettings2()
            if (!(states.isGpsPresent || states.isNetworkLocationPresent)) BiometricErrorInfo.UNSUPPORTED
            else if (!LocationPermissions.hasLocationPermission(settings.context)) BiometricErrorInfo.NO_PERMISSION
            else if (managementStatus == NotConfigured) BiometricErrorInfo.NOT_ENROLLED
            else if (!(states.isGpsUsable || states.isNetworkLocationUsable)) BiometricErrorInfo.LOCATION_OFF
            else if (!settings.isAccuracyEnabled()) BiometricErrorInfo.LOCATION_ACCURACY_OFF
            else if (managementStatus == IncompleteConfig) BiometricErrorInfo.NO_DEVICE_KEY
            else if (managementStatus is ErrorStatus) BiometricErrorInfo.SERVER_UNAVAILABLE
            else if (managementStatus == NeedsRegistration) BiometricErrorInfo.PUSH_UNAVAILABLE
            else if (!LocationPermissions.hasBackgroundLocationPermission(settings.context)) BiometricErrorInfo.AVAILABLE_IN_FOREGROUND
            else BiometricErrorInfo.AVAILABLE
        } catch (e: ResolvableApiException) {
            // A ResolvableApiException from any check maps to location off, with a separate value for a profile
            // owner.
            if (configService.isProfileOwner) BiometricErrorInfo.LOCATION_OFF_IN_WORK_PROFILE
            else BiometricErrorInfo.LOCATION_OFF
        }

    /**
     * Stores the result, so status holds the value last emitted to statusFlow collectors.
     */
    public suspend fun refreshStatus(managementStatus: ManagementStatus): BiometricErrorInfo =
        getLocationStatus(managementStatus).also { status = it }
}
