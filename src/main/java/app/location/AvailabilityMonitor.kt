/*
 * Works out a LocationAvailability from the management status, the device location settings and
 * the location permissions, and keeps the latest answer in status. The constructor seeds status
 * synchronously from management status and permissions alone, because the settings check suspends.
 * statusFlow passes each management status from configService through refreshStatus, so every
 * emission also overwrites status.
 */
package app.location

import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import permissions.LocationPermissions
import app.managed.ManagementStatusManager
import app.status.ManagementStatus
import app.status.ManagementStatus.IncompleteConfig
import app.status.ManagementStatus.NotConfigured

internal class AvailabilityMonitor(
    val settings: LocationSettingsChecker,
    val configService: ManagementStatusManager
) {
    public var status: LocationAvailability
    /**
     * The flow is cold, so nothing runs during construction even though this is passed in, and
     * each collector starts its own collection of configService.statusFlow.
     */
    public val statusFlow: Flow<LocationAvailability> =
        flow(AvailabilityEmitter(configService.statusFlow, this)::emit)

    init {
        val managementStatus = configService.status
        status = when {
            managementStatus == NotConfigured -> LocationAvailability.NOT_ENROLLED
            managementStatus == IncompleteConfig -> LocationAvailability.NO_DEVICE_KEY
            // Background permission is tested before foreground permission, so an app holding both
            // gets AVAILABLE.
            LocationPermissions.hasBackgroundLocationPermission(settings.context) -> LocationAvailability.AVAILABLE
            LocationPermissions.hasLocationPermission(settings.context) -> LocationAvailability.AVAILABLE_IN_FOREGROUND
            else -> LocationAvailability.NO_PERMISSION
        }
    }

    public suspend fun getAvailability(managementStatus: ManagementStatus): LocationAvailability =
        try {
            val states = settings.checkLocationSettings2()
            // Each branch runs only when all earlier ones fail, so hardware presence outranks
            // enrollment and enrollment outranks usability; for example GPS present but no
            // provider usable, with IncompleteConfig, yields DISABLED rather than NO_DEVICE_KEY.
            if (!(states.isGpsPresent || states.isNetworkLocationPresent)) LocationAvailability.UNSUPPORTED
            else if (managementStatus == NotConfigured) LocationAvailability.NOT_ENROLLED
            else if (!(states.isGpsUsable || states.isNetworkLocationUsable)) LocationAvailability.DISABLED
            else if (managementStatus == IncompleteConfig) LocationAvailability.NO_DEVICE_KEY
            else if (LocationPermissions.hasBackgroundLocationPermission(settings.context)) LocationAvailability.AVAILABLE
            else if (LocationPermissions.hasLocationPermission(settings.context)) LocationAvailability.AVAILABLE_IN_FOREGROUND
            else LocationAvailability.NO_PERMISSION
        } catch (e: ResolvableApiException) {
            // A ResolvableApiException from the settings check maps to DISABLED, with a separate value for a
            // profile owner.
            if (configService.isProfileOwner) LocationAvailability.DISABLED_FOR_WORK_PROFILE
            else LocationAvailability.DISABLED
        }

    public suspend fun refreshStatus(managementStatus: ManagementStatus): LocationAvailability =
        getAvailability(managementStatus).also { status = it }
}
