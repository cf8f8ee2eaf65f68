package app.location

import android.Manifest
import android.location.LocationManager
import app.location.LocationStatus
import app.location.LocationAvailability
import app.managed.ManagedServerTest
import app.status.ManagementStatus
import io.seldezo.companion.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import location.standin.PlayLocationStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(shadows = [PlayLocationStandIn::class])
class LocationStatusMonitorTest : ManagedServerTest() {
    private val settings = LocationSettingsChecker(bed.context, null)
    private val status = LocationStatusMonitor(settings, bed.manager)
    private val availability = AvailabilityMonitor(settings, bed.manager)
    private val locationManager = shadowOf(bed.context.getSystemService(LocationManager::class.java))
    private val ready = ManagementStatus.NeedsFetch

    private fun both(management: ManagementStatus = ready) =
        runBlocking { status.getLocationStatus(management) to availability.getAvailability(management) }

    @Test
    fun permissionsSettingsAndManagementStatusDecideInTheirOrder() {
        assertEquals(LocationStatus.NO_PERMISSION to LocationAvailability.NO_PERMISSION, both())
        assertEquals(LocationStatus.NO_PERMISSION to LocationAvailability.NOT_ENROLLED, both(ManagementStatus.NotConfigured))
        shadowOf(bed.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric's device has GPS on and network location off.
        assertEquals(LocationStatus.LOCATION_ACCURACY_OFF to LocationAvailability.AVAILABLE_IN_FOREGROUND, both())
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertEquals(LocationStatus.AVAILABLE_IN_FOREGROUND to LocationAvailability.AVAILABLE_IN_FOREGROUND, both())
        shadowOf(bed.context).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals(LocationStatus.AVAILABLE to LocationAvailability.AVAILABLE, both())
        assertEquals(LocationStatus.NO_DEVICE_KEY to LocationAvailability.NO_DEVICE_KEY, both(ManagementStatus.IncompleteConfig))
        assertEquals(LocationStatus.SERVER_UNAVAILABLE to LocationAvailability.AVAILABLE,
            both(ManagementStatus.ErrorStatus(R.string.credential_failure)))
        assertEquals(LocationStatus.PUSH_UNAVAILABLE to LocationAvailability.AVAILABLE, both(ManagementStatus.NeedsRegistration))
        locationManager.setLocationEnabled(false)
        assertEquals(LocationStatus.LOCATION_OFF to LocationAvailability.DISABLED, both())
        locationManager.removeProvider(LocationManager.GPS_PROVIDER)
        locationManager.removeProvider(LocationManager.NETWORK_PROVIDER)
        assertEquals(LocationStatus.UNSUPPORTED to LocationAvailability.UNSUPPORTED, both())
    }

    @Test
    fun eachManagementStatusGivesAFreshLocationStatus() = runBlocking {
        bed.restrict()
        shadowOf(bed.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val statuses = async(start = CoroutineStart.UNDISPATCHED) { status.statusFlow.first() }
        val availabilities = async(start = CoroutineStart.UNDISPATCHED) { availability.statusFlow.first() }
        // The server knows the device; its push token was never registered.
        assertEquals(LocationStatus.PUSH_UNAVAILABLE, withTimeout(10_000) { statuses.await() })
        assertEquals(LocationStatus.PUSH_UNAVAILABLE, status.status)
        assertEquals(LocationAvailability.AVAILABLE, withTimeout(10_000) { availabilities.await() })
    }
}
