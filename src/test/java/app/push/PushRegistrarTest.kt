package app.push

import app.managed.ConfigSource
import app.managed.ManagedServerTest
import app.eventlog.RegisterFailure
import app.eventlog.RegisterSuccess
import app.eventlog.RegisterToken
import app.status.ManagementStatus
import com.squareup.moshi.Moshi
import fcm.standin.FcmStandIn
import io.seldezo.companion.model.fcm.MessagingService
import java.net.URL
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PushRegistrarTest : ManagedServerTest() {
    private val registrar get() = bed.manager.fcmRegistrationService

    @After
    fun uninstall() = FcmStandIn.uninstall()

    /** The push devices the stand-in server holds, by uuid. */
    private fun pushDevices(): Map<*, *> {
        val state = URL("http://127.0.0.1:${bed.server.port()}/admin/state").readText()
        return Moshi.Builder().build().adapter(Map::class.java).fromJson(state)!!["pushDevices"] as Map<*, *>
    }

    private suspend fun awaitEvents(status: Any, count: Int) =
        withTimeout(5_000) { while (synchronized(bed.events) { bed.events.count { it.event == status } } < count) delay(20) }

    @Test
    fun theConfiguredDeviceRegistersItsTokenOnce() = runBlocking {
        FcmStandIn.install(bed.context, "token-1")
        bed.restrict()
        bed.repository.requestSync(ConfigSource.BROADCAST)
        // The first status comes before the configuration's sync has registered the token.
        val statuses = withTimeout(10_000) { bed.manager.statusFlow.take(2).toList() }
        assertEquals(listOf(ManagementStatus.NeedsRegistration, ManagementStatus.NeedsFetch), statuses)
        val device = pushDevices().values.single() as Map<*, *>
        assertEquals(listOf("token-1", "dev-1", "GCM"), listOf(device["token"], device["deviceIdentifier"], device["providerType"]))

        registrar.register()
        awaitEvents(RegisterSuccess, 2)
        assertEquals(1, bed.events.count { it.event == RegisterToken })
        assertEquals(1, pushDevices().size)
    }

    @Test
    fun aChangedTokenUpdatesThePushDevice() = runBlocking {
        FcmStandIn.install(bed.context, "token-1")
        bed.restrict()
        registrar.register()
        val uuid = pushDevices().keys.single()

        // A refreshed token, as FCM hands it to the messaging service.
        Robolectric.buildService(MessagingService::class.java).get()
            .apply { fcmRegistrationService = registrar }.onNewToken("token-2")
        awaitEvents(RegisterSuccess, 2)
        assertEquals(uuid, pushDevices().keys.single())
        assertEquals("token-2", (pushDevices()[uuid] as Map<*, *>)["token"])
        assertEquals("token-2", registrar.latestPushToken)
    }

    @Test
    fun aServerFailureIsRecordedAndTheCallbackStillRuns() = runBlocking {
        FcmStandIn.install(bed.context, "token-1")
        bed.restrict("devicePassword" to "wrong")
        val done = CompletableDeferred<Throwable?>()
        registrar.register { done.complete(it) }
        assertNull(withTimeout(10_000) { done.await() })
        awaitEvents(RegisterFailure, 1)
        assertTrue(bed.events.single { it.event == RegisterFailure }.arguments.single().contains("401"))
        assertTrue(pushDevices().isEmpty())
        assertFalse(registrar.isTokenCurrent())
    }
}
