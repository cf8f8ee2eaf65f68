package app.location

import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import permissions.LocationPermissions
import app.biometric.BiometricStatusInfo
import app.managed.ManagementStatusManager
import app.status.ManagementStatus
import app.status.ManagementStatus.IncompleteConfig
import app.status.ManagementStatus.NotConfigured

internal class AvailabilityMonitor(
    val settings: LocationSettingsChecker,
    val configService: ManagementStatusManager
) {
    public var status: BiometricStatusInfo
    public val statusFlow: Flow<BiometricStatusInfo> =
        flow(AvailabilityEmitter(configService.statusFlow, this)::emit)

    /**
     * The suspend settings check cannot run here, so the starting value may read AVAILABLE while
     * location is off.
     */
    init {
        val managementStatus = configService.status
        status = when {
            managementStatus == NotConfigured -> BiometricStatusInfo.NOT_ENROLLED
            managementStatus == IncompleteConfig -> BiometricStatusInfo.NO_DEVICE_KEY
            LocationPermissions.hasBackgroundLocationPermission(settings.context) -> BiometricStatusInfo.AVAILABLE
            LocationPermissions.hasLocationPermission(settings.context) -> BiometricStatusInfo.AVAILABLE_IN_FOREGROUND
            else -> BiometricStatusInfo.NO_PERMISSION
        }
    }

    /**
     * Unlike LocationStatusMonitor, permission is checked last; NO_PERMISSION only when neither
     * background nor foreground permission is held.
     */
    public suspend fun getAvailability(managementStatus: ManagementStatus): BiometricStatusInfo =
        try {
            val states = settings.checkLocationSettings2()
            if (!(states.isGpsPresent || states.isNetworkLocationPresent)) BiometricStatusInfo.UNSUPPORTED
            else if (managementStatus == NotConfigured) BiometricStatusInfo.NOT_ENROLLED
            else if (!(states.isGpsUsable || states.isNetworkLocationUsable)) BiometricStatusInfo.DISABLED
            else if (managementStatus == IncompleteConfig) BiometricStatusInfo.NO_DEVICE_KEY
            else if (LocationPermissions.hasBackgroundLocationPermission(settings.context)) BiometricStatusInfo.AVAILABLE
            else if (LocationPermissions.hasLocationPermission(settings.context)) BiometricStatusInfo.AVAILABLE_IN_FOREGROUND
            else BiometricStatusInfo.NO_PERMISSION
        } catch (e: ResolvableApiException) {
            // A ResolvableApiException from the settings check maps to DISABLED, with a separate value for a
            // profile owner.
            if (configService.isProfileOwner) BiometricStatusInfo.DISABLED_FOR_WORK_PROFILE
            else BiometricStatusInfo.DISABLED
        }

    /**
     * Stores the result, so status holds the value last emitted to statusFlow collectors.
     */
    public suspend fun refreshStatus(managementStatus: ManagementStatus): BiometricStatusInfo =
        getAvailability(managementStatus).also { status = it }
}
