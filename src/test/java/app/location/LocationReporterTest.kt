package app.location

import action.sync.ActionTestBed
import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import app.client.ApiWrapper
import app.managed.ManagedServerTest
import time.Clock
import io.seldezo.companion.model.actions.ActionWorker
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDetails
import kotlinx.coroutines.runBlocking
import location.standin.PlayLocationStandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(shadows = [PlayLocationStandIn::class])
class LocationReporterTest : ManagedServerTest() {
    private val reporter = LocationReporter(bed.scope, Clock(16), ApiWrapper(bed.client),
        LocationNotifier(bed.context, Clock(16)), LocationSettingsChecker(bed.context, null))
    private val actions = ActionTestBed(bed, mapOf(RemoteAction.LOCATE_DEVICE to reporter))
    private val done = mutableListOf<Action>()

    @After
    fun closeDatabase() = actions.database.close()

    private fun grant(vararg permissions: String) = shadowOf(bed.context).grantPermissions(*permissions)

    private fun serverState() = OkHttpClient().newCall(
        Request.Builder().url("http://127.0.0.1:${bed.server.port()}/admin/state").build()
    ).execute().use { it.body!!.string() }

    /** Queues a LOCATE_DEVICE on the server, runs the action worker and waits for the action's end there. */
    private fun locateThroughThePipeline(): String {
        val uuid = actions.queue("""{"type":"LOCATE_DEVICE"}""")
        actions.run(ActionWorker::class.java)
        repeat(200) { if (actions.serverStates()[uuid] != "DELIVERED") return uuid; Thread.sleep(50) }
        return uuid
    }

    /** Has the reporter carry out a delivered LOCATE_DEVICE action of its own. */
    private fun locate(action: Action = Action("a-${done.size}", "dev-1", RemoteAction.LOCATE_DEVICE, 0, 0,
        ActionDetails(RemoteAction.LOCATE_DEVICE)).apply { state = PushStatus.DELIVERED }) =
        action.also { runBlocking { reporter.reportLocation(it, "t") { a, _ -> done += a } } }

    @Test
    fun aQueuedLocateActionSendsTheGivenPositionAndEndsExecuted() {
        bed.restrict()
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        PlayLocationStandIn.feed(bed.context, 52.52, 13.405, 8f)

        val uuid = locateThroughThePipeline()
        assertEquals("EXECUTED", actions.serverStates()[uuid])
        assertTrue(serverState().contains(""""location":{"isCurrent":true,"provider":"gps","""))
        assertTrue(serverState().contains(""""latitude":52.52,"longitude":13.405,"accuracy":8"""))
        // The user is told that the location was requested.
        assertEquals(1, shadowOf(bed.context.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun withoutLocationPermissionItEndsInErrorWithTheReason() {
        bed.restrict()
        PlayLocationStandIn.feed(bed.context, 52.52, 13.405)

        val uuid = locateThroughThePipeline()
        assertEquals("ERROR", actions.serverStates()[uuid])
        assertTrue(serverState().contains(""""errorMessage":"No location available: location permission not granted""""))
        assertFalse(serverState().contains("\"location\""))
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
        assertEquals(2, done.size)
    }

    @Test
    fun aFailedSendIsRetriedLaterTheMoreAttemptsTheActionHad() {
        bed.restrict()
        grant(Manifest.permission.ACCESS_FINE_LOCATION)
        PlayLocationStandIn.feed(bed.context, 52.52, 13.405)
        bed.server.stop()

        val before = System.currentTimeMillis()
        val action = locate()
        assertEquals(PushStatus.DELIVERED, action.state)
        assertTrue(action.retryDate!! - before in 15 * 60_000L..16 * 60_000L)
        action.retryCount = 3
        locate(action)
        assertTrue(action.retryDate!! - before in 45 * 60_000L..46 * 60_000L)
        assertEquals(listOf(action, action), done)
    }
}
