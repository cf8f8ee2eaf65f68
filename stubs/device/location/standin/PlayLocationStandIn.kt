// Stand-in for Google Play services' location API (com.google.android.gms:play-services-location:
// LocationServices and the FusedLocationProviderClient and SettingsClient it hands out). The real
// clients need Google Play services on the device, which Robolectric's device lacks (they fail with
// API_UNAVAILABLE). Compiled with the tests and the start, never into the app: as a Robolectric shadow
// of LocationServices (@Config(shadows = [PlayLocationStandIn::class])) it hands out clients that
// answer, for just the members the app calls, from the device's own location providers (Robolectric's
// LocationManager): the current location is the newest fix of an enabled provider no older than a
// minute, the last location the newest fix of an enabled provider, and the settings say which providers
// the device has and which are on. feed() gives the device a position, as a GPS fix taken now.
package location.standin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class PlayLocationStandIn {
    companion object {
        /** How old a fix may be to count as the current location. */
        private const val CURRENT_MAX_AGE_MS = 60_000L
        private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            client(FusedLocationProviderClient::class.java) { name ->
                when (name) {
                    "getCurrentLocation" -> locate(context) { System.currentTimeMillis() - it.time <= CURRENT_MAX_AGE_MS }
                    "getLastLocation" -> locate(context) { true }
                    else -> null
                }
            }

        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient =
            client(SettingsClient::class.java) { name ->
                val manager = context.getSystemService(LocationManager::class.java)
                fun present(provider: String) = provider in manager.allProviders
                fun usable(provider: String) = present(provider) && manager.isProviderEnabled(provider)
                when (name) {
                    "checkLocationSettings" -> Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS,
                        LocationSettingsStates(usable(LocationManager.GPS_PROVIDER), usable(LocationManager.NETWORK_PROVIDER), false,
                            present(LocationManager.GPS_PROVIDER), present(LocationManager.NETWORK_PROVIDER), false))))
                    "isGoogleLocationAccuracyEnabled" -> Tasks.forResult(usable(LocationManager.NETWORK_PROVIDER))
                    else -> null
                }
            }

        /** Gives the device a position: a GPS fix taken now. */
        fun feed(context: Context, latitude: Double, longitude: Double, accuracy: Float = 5f) {
            val location = Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                this.accuracy = accuracy
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
            shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(location)
        }

        /** The newest fix of an enabled provider that [accept]s; like the real client, a failure without location permission. */
        private fun locate(context: Context, accept: (Location) -> Boolean): Task<Location?> {
            val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) return Tasks.forException(SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"))
            val manager = context.getSystemService(LocationManager::class.java)
            val fix = providers.filter { it in manager.allProviders && manager.isProviderEnabled(it) }
                .mapNotNull { manager.getLastKnownLocation(it) }.filter(accept).maxByOrNull { it.time }
            return Tasks.forResult(fix)
        }

        /** A client answering the members [answer] knows; any other member is not stood in for. */
        private fun <T> client(type: Class<T>, answer: (String) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "toString" -> "PlayLocationStandIn.${type.simpleName}"
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    else -> answer(method.name) ?: throw UnsupportedOperationException("${type.simpleName}.${method.name}")
                }
            })
    }
}
