package io.seldezo.companion.model.fcm

import action.sync.ActionTestBed
import android.os.Bundle
import app.managed.ManagedServerTest
import time.Clock
import com.google.firebase.messaging.RemoteMessage
import app.actions.domain.PushStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MessagingServiceTest : ManagedServerTest() {
    @Test
    fun aPushedActionIsStoredAndItsProcessingEnqueued() {
        bed.restrict()
        val actions = ActionTestBed(bed, emptyMap())
        val uuid = actions.queue("""{"type":"LOCATE_DEVICE"}""")
        val service = Robolectric.buildService(MessagingService::class.java).get().apply {
            clock = Clock(16)
            actionService = actions.processor
            fcmRegistrationService = bed.manager.fcmRegistrationService
        }
        // The data bundle as FCM hands it over, with the time the message was sent.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "LOCATE_DEVICE")
            putString("seldezoDeviceId", "dev-1")
            putString("uuid", uuid)
            putLong("google.sent_time", 1000L)
        }))
        actions.awaitProcessing()
        val stored = actions.stored(uuid)!!
        assertEquals(PushStatus.PUSH_SENT, stored.state)
        assertEquals(1000L, stored.creationDate)
        actions.database.close()
    }
}
