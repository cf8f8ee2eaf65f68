/*
 * Computes a finer LocationStatus than AvailabilityMonitor, adding accuracy mode, server error and
 * push registration states, and caches the latest result in status. The constructor fills status
 * from permissions and management status only, with no settings check; refreshStatus runs the full
 * suspending check and overwrites status. statusFlow pushes every management status from
 * configService through refreshStatus via StatusEmitter, so collecting it keeps status current.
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
import app.status.ManagementStatus.NeedsRegistration
import app.status.ManagementStatus.ErrorStatus

class LocationStatusMonitor(
    val settings: LocationSettingsChecker,
    val configService: ManagementStatusManager
) {
    public var status: LocationStatus
    /**
     * Cold flow: each collector gets its own upstream collection and its own refresh per status.
     */
    public val statusFlow: Flow<LocationStatus> =
        flow(StatusEmitter(configService.statusFlow, this)::emit)

    init {
        val managementStatus = configService.status
        val context = settings.context
        // Missing foreground permission is checked first here, and ErrorStatus is matched by type
        // with is, while the other statuses are compared with ==.
        status =
            if (!LocationPermissions.hasLocationPermission(context)) LocationStatus.NO_PERMISSION
            else if (managementStatus == NotConfigured) LocationStatus.NOT_ENROLLED
            else if (managementStatus == IncompleteConfig) LocationStatus.NO_DEVICE_KEY
            else if (managementStatus is ErrorStatus) LocationStatus.SERVER_UNAVAILABLE
            else if (managementStatus == NeedsRegistration) LocationStatus.PUSH_UNAVAILABLE
            else if (!LocationPermissions.hasBackgroundLocationPermission(context)) LocationStatus.AVAILABLE_IN_FOREGROUND
            else LocationStatus.AVAILABLE
    }

    /**
     * Order sets priority: permission outranks NotConfigured, and settings checks outrank server and
     * push status.
     */
    public suspend fun getLocationStatus(managementStatus: ManagementStatus): LocationStatus =
        try {
            // A single settings query serves both the presence branch and the usability branch
            // below.
            val states = settings.checkLocationSettings2()
            if (!(states.isGpsPresent || states.isNetworkLocationPresent)) LocationStatus.UNSUPPORTED
            else if (!LocationPermissions.hasLocationPermission(settings.context)) LocationStatus.NO_PERMISSION
            else if (managementStatus == NotConfigured) LocationStatus.NOT_ENROLLED
            else if (!(states.isGpsUsable || states.isNetworkLocationUsable)) LocationStatus.LOCATION_OFF
            else if (!settings.isAccuracyEnabled()) LocationStatus.LOCATION_ACCURACY_OFF
            else if (managementStatus == IncompleteConfig) LocationStatus.NO_DEVICE_KEY
            else if (managementStatus is ErrorStatus) LocationStatus.SERVER_UNAVAILABLE
            else if (managementStatus == NeedsRegistration) LocationStatus.PUSH_UNAVAILABLE
            else if (!LocationPermissions.hasBackgroundLocationPermission(settings.context)) LocationStatus.AVAILABLE_IN_FOREGROUND
            else LocationStatus.AVAILABLE
        } catch (e: ResolvableApiException) {
            // A ResolvableApiException from any check maps to location off, with a separate value for a profile
            // owner.
            if (configService.isProfileOwner) LocationStatus.LOCATION_OFF_IN_WORK_PROFILE
            else LocationStatus.LOCATION_OFF
        }

    public suspend fun refreshStatus(managementStatus: ManagementStatus): LocationStatus =
        getLocationStatus(managementStatus).also { status = it }
}
