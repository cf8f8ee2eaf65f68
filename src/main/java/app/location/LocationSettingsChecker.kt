/*
 * Wraps the Play services location settings checks for one Context and turns their failures into a
 * false result or an all-false LocationSettingsStates. The status monitors read the presence and
 * usability flags from that state, so every caller gets a value rather than an ApiException. Each
 * suspending check fetches a fresh settings client from LocationServices.
 */
package app.location

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import kotlinx.coroutines.tasks.await
import permissions.LocationPermissions

public class LocationSettingsChecker(
    public val context: Context,
    val settingsClient: FusedLocationProviderClient?
) {
    /**
     * Read once at construction, so later changes to the device location switch do not show up in
     * this value.
     */
    val locationEnabled = LocationPermissions.isLocationEnabled(context)

    /**
     * An ApiException failure counts as accuracy disabled, so callers get false instead of an exception.
     */
    public suspend fun isAccuracyEnabled(): Boolean =
        try {
            // await suspends until the Task completes and rethrows its failure, which is how an
            // ApiException reaches the catch below.
            LocationServices.getSettingsClient(context).isGoogleLocationAccuracyEnabled()
                .await() as Boolean
        } catch (e: ApiException) {
            false
        }

    /**
     * Returns null when no FusedLocationProviderClient was given.
     */
    public suspend fun getCurrentSettings(): Any? =
        settingsClient?.locationAvailability?.await()

    /**
     * An absent state or an ApiException failure yields all-false, which the monitors read as
     * UNSUPPORTED; other exceptions propagate.
     */
    public suspend fun checkLocationSettings2(): LocationSettingsStates =
        try {
            // The request is built without adding any location requests to it.
            val locationRequest = LocationSettingsRequest.Builder().build()
            val response = LocationServices.getSettingsClient(
                context
            ).checkLocationSettings(
                locationRequest
            ).await() as LocationSettingsResponse
            response.locationSettingsStates ?: LocationSettingsStates(false, false, false, false, false, false)
        } catch (e: ApiException) {
            LocationSettingsStates(false, false, false, false, false, false)
        }

    /**
     * Also maps ResolvableApiException to the all-false state.
     */
    public suspend fun getLocationSettingsState(): LocationSettingsStates =
        try {
            checkLocationSettings2()
        } catch (e: ResolvableApiException) {
            LocationSettingsStates(false, false, false, false, false, false)
        }
}
