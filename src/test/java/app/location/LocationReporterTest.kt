package app.location

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import app.actions.domain.PushStatus
import app.client.ApiWrapper
import app.managed.ManagedServerTest
import app.messaging.ScopeModule
import app.remote.ActionRemoteClient
import io.seldezo.companion.model.actions.domain.Action
import kotlinx.coroutines.runBlocking
import location.standin.PlayLocationStandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(shadows = [PlayLocationStandIn::class])
class LocationReporterTest : ManagedServerTest() {
    private val notifier = LocationNotifier(bed.context, ScopeModule(16))
    private val reporter = LocationReporter(ScopeModule(16), ApiWrapper(bed.client), notifier, LocationSettingsChecker(bed.context, null))
    private val remote = ActionRemoteClient(bed.client, ScopeModule(16))
    private val done = mutableListOf<Pair<Action, String>>()

    private fun grant(vararg permissions: String) = shadowOf(bed.context).grantPermissions(*permissions)

    /** Fetches the LOCATE_DEVICE action queued on the server and has the reporter carry it out. */
    private fun locate(): Action = runBlocking {
        bed.admin("POST", "actions", """{"type":"LOCATE_DEVICE"}""")
        val next = remote.fetchNext("t")!!
        val action = Action(next.uuid, next.deviceUuid, next.type, next.creationDate, 0, next.details)
            .apply { state = PushStatus.DELIVERED }
        reporter.reportLocation(action, "t") { a, key -> done += a to key }
        action
    }

    private fun serverState() = OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:${bed.server.port()}/admin/state").build()
    ).execute().use { it.body!!.string() }

    @Test
    fun theGivenPositionReachesTheServerAndTheActionIsExecuted() {
        bed.restrict()
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        PlayLocationStandIn.feed(bed.context, 52.52, 13.405, 8f)

        val action = locate()
        assertEquals(PushStatus.EXECUTED, action.state)
        assertEquals(listOf(action to "t"), done)
        assertTrue(serverState(), serverState().contains(""""location":{"isCurrent":true,"provider":"gps","""))
        assertTrue(serverState().contains(""""latitude":52.52,"longitude":13.405,"accuracy":8"""))
        // The user is told that the location was requested.
        assertEquals(1, shadowOf(bed.context.getSystemService(NotificationManager::class.java)).allNotifications.size)
        runBlocking { remote.postStatusUpdate(action, "t") }
        assertTrue(serverState().contains(""""state":"EXECUTED""""))
    }

    @Test
    fun withoutLocationPermissionTheActionEndsInErrorWithTheReason() {
        bed.restrict()
        PlayLocationStandIn.feed(bed.context, 52.52, 13.405)

        val action = locate()
        assertEquals(PushStatus.ERROR, action.state)
        assertEquals("No location available: location permission not granted", action.errorMessage)
        assertEquals(listOf(action to "t"), done)
        assertTrue(!serverState().contains("\"location\""))
    }

    @Test
    fun withoutAFreshFixTheLastKnownIsSentAndWithLocationOffNone() {
        bed.restrict()
        grant(Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(bed.context.getSystemService(LocationManager::class.java))
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.1; longitude = 11.6; accuracy = 30f; time = System.currentTimeMillis() - 5 * 60_000
        })
        assertEquals(PushStatus.EXECUTED, locate().state)
        assertTrue(serverState().contains(""""location":{"isCurrent":false,"provider":"gps","""))

        locationManager.setLocationEnabled(false)
        val off = locate()
        assertEquals(PushStatus.ERROR, off.state)
        assertEquals("No location available: location is off", off.errorMessage)
    }

    @Test
    fun aFailedSendIsRetriedLaterEachTime() {
        bed.restrict()
        grant(Manifest.permission.ACCESS_FINE_LOCATION)
        PlayLocationStandIn.feed(bed.context, 52.52, 13.405)
        bed.admin("POST", "actions", """{"type":"LOCATE_DEVICE"}""")
        val action = runBlocking { remote.fetchNext("t")!! }.let {
            Action(it.uuid, it.deviceUuid, it.type, it.creationDate, 0, it.details).apply { state = PushStatus.DELIVERED }
        }
        bed.server.stop()

        val before = System.currentTimeMillis()
        runBlocking { reporter.reportLocation(action, "t") { a, key -> done += a to key } }
        assertEquals(PushStatus.DELIVERED, action.state)
        assertEquals(1, action.retryCount)
        assertTrue(action.retryDate!! - before in 15 * 60_000L..16 * 60_000L)
        runBlocking { reporter.reportLocation(action, "t") { a, key -> done += a to key } }
        assertEquals(2, action.retryCount)
        assertTrue(action.retryDate!! - before >= 30 * 60_000L)
        assertEquals(2, done.size)
    }
}
