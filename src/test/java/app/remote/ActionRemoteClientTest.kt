package app.remote

import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import app.managed.ManagedServerTest
import time.Clock
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ActionRemoteClientTest : ManagedServerTest() {
    private val client = ActionRemoteClient(bed.client, Clock(16))

    @Test
    fun fetchesTheOldestPendingActionAndReportsItsState() = runBlocking {
        bed.restrict()
        assertNull(client.fetchNext("t"))
        val cancelled = bed.admin("POST", "actions", """{"type":"SHUTDOWN","state":"CANCELLED"}""")
        bed.admin("POST", "actions", """{"type":"LOCATE_DEVICE"}""")
        bed.admin("POST", "actions", """{"type":"OPEN_FILE"}""")

        val next = client.fetchNext("t")!!
        assertEquals(RemoteAction.LOCATE_DEVICE, next.type)
        val located = Action(next.uuid, next.deviceUuid, next.type, next.creationDate, 0, next.details)
            .apply { state = PushStatus.EXECUTED }
        client.postStatusUpdate(located, "t")
        assertEquals(PushStatus.EXECUTED, located.syncState)
        assertEquals(RemoteAction.OPEN_FILE, client.fetchNext("t")!!.type)

        // The server's cancellation wins over the device's report.
        val uuid = Regex("\"uuid\":\"([^\"]+)\"").find(cancelled)!!.groupValues[1]
        val shutdown = Action(uuid, "dev-1", RemoteAction.SHUTDOWN, 0, 0, ActionDetails(RemoteAction.SHUTDOWN))
            .apply { state = PushStatus.EXECUTED }
        client.postStatusUpdate(shutdown, "t")
        assertEquals(PushStatus.CANCELLED, shutdown.state)
    }
}
