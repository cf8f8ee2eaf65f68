package action.sync

import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import app.managed.ManagedServerTest
import execution.ActionHandler
import io.seldezo.companion.model.actions.ActionFetchWorker
import io.seldezo.companion.model.actions.ActionWorker
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDetails
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ActionPipelineTest : ManagedServerTest() {
    /** what the executor saw: state/sentState of each action handed to it */
    private val handled = mutableListOf<String>()
    private var later: (suspend () -> Unit)? = null
    private val actions = ActionTestBed(bed, mapOf(
        RemoteAction.SHUTDOWN to object : ActionHandler {
            override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
                handled += "${action.state}/${action.sentState}"
                action.state = PushStatus.EXECUTED
            }
        },
        // ends the action later, as a location fix does
        RemoteAction.LOCATE_DEVICE to object : ActionHandler {
            override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
                later = { done(action.apply { state = PushStatus.EXECUTED }, tag) }
            }
        }))

    @After
    fun closeDatabase() = actions.database.close()

    @Test
    fun queuedActionIsFetchedDeliveredExecutedAndReported() {
        bed.restrict()
        val uuid = actions.queue("""{"type":"SHUTDOWN"}""")

        assertEquals(Result.success(), actions.run(ActionFetchWorker::class.java))
        assertEquals(PushStatus.PENDING, actions.stored(uuid)!!.state)
        actions.awaitProcessing()
        assertEquals(Result.success(), actions.run(ActionWorker::class.java))

        assertEquals(listOf("DELIVERED/DELIVERED"), handled)
        assertEquals("EXECUTED", actions.serverStates()[uuid])
        assertEquals(PushStatus.EXECUTED, actions.stored(uuid)!!.sentState)
    }

    @Test
    fun emptyQueueEndsTheWorkQuietly() {
        bed.restrict()
        assertEquals(Result.success(), actions.run(ActionFetchWorker::class.java))
        assertEquals(Result.success(), actions.run(ActionWorker::class.java))
        assertEquals(emptyList<WorkInfo>(), actions.work("PROCESS"))
        assertEquals(emptyList<String>(), handled)
    }

    @Test
    fun failedReportIsSentAgainAfterItsBackoff() {
        bed.server.addDevice("dev-2", "pw-2", "enr-1")
        bed.restrict()
        val uuid = actions.queue("""{"type":"SHUTDOWN"}""")
        actions.run(ActionFetchWorker::class.java)

        // as another device, the server refuses the report
        bed.restrict("deviceUuid" to "dev-2", "devicePassword" to "pw-2")
        val start = System.currentTimeMillis()
        actions.run(ActionWorker::class.java)
        val refused = actions.stored(uuid)!!
        assertEquals(PushStatus.DELIVERED, refused.state)
        assertEquals(PushStatus.PENDING, refused.sentState)
        assertTrue(refused.retrySendDate - start in 5000L..6000L)
        assertEquals("PENDING", actions.serverStates()[uuid])
        assertEquals(emptyList<String>(), handled)

        bed.restrict()
        Thread.sleep(refused.retrySendDate - System.currentTimeMillis() + 10)
        actions.run(ActionWorker::class.java)
        assertEquals(listOf("DELIVERED/DELIVERED"), handled)
        assertEquals("EXECUTED", actions.serverStates()[uuid])
    }

    @Test
    fun pushedActionTheServerCancelledEndsCancelledWithoutExecuting() {
        bed.restrict()
        val uuid = actions.queue("""{"type":"SHUTDOWN","state":"CANCELLED"}""")
        actions.processor.receiveAction("dev-1", mapOf("type" to "SHUTDOWN", "seldezoDeviceId" to "dev-1",
            "uuid" to uuid, "creationDate" to "1000", "receivedDate" to 2000L))
        // another device's action is dropped
        actions.processor.receiveAction("dev-2", mapOf("type" to "SHUTDOWN", "uuid" to "other",
            "creationDate" to "1000", "receivedDate" to 2000L))
        actions.awaitProcessing()
        assertEquals(PushStatus.PUSH_SENT, actions.stored(uuid)!!.state)

        actions.run(ActionWorker::class.java)
        assertEquals(PushStatus.CANCELLED, actions.stored(uuid)!!.state)
        assertEquals(emptyList<String>(), handled)
        assertEquals(null, actions.stored("other"))
    }

    @Test
    fun actionEndedLaterIsReportedThroughTheCallbackAndRetriedAfterItsTimeout() {
        bed.restrict()
        val uuid = actions.queue("""{"type":"LOCATE_DEVICE"}""")
        actions.run(ActionWorker::class.java)
        assertEquals("DELIVERED", actions.serverStates()[uuid])
        // the next run comes when the action's timeout has passed
        val delay = actions.awaitProcessing().initialDelayMillis
        assertTrue(delay in (Action.ACTION_TIMEOUT - 1.minutes).inWholeMilliseconds..Action.ACTION_TIMEOUT.inWholeMilliseconds)

        runBlocking { later!!() }
        // the callback's report is sent by the processor's collector, in the background
        repeat(100) { if (actions.stored(uuid)!!.sentState != PushStatus.EXECUTED) Thread.sleep(50) }
        assertEquals("EXECUTED", actions.serverStates()[uuid])
        assertEquals(PushStatus.EXECUTED, actions.stored(uuid)!!.sentState)
    }

    @Test
    fun retryRunIsKeptBetween15MinutesAndADay() {
        fun retryIn(uuid: String, delay: Long): Long {
            runBlocking {
                actions.dao.insertOrUpdate(Action(uuid, "dev-1", RemoteAction.SHUTDOWN, 0, 0,
                    ActionDetails(RemoteAction.SHUTDOWN)).apply { retryDate = System.currentTimeMillis() + delay })
            }
            actions.run(ActionWorker::class.java)
            return actions.awaitProcessing().initialDelayMillis
        }
        assertEquals(1.days.inWholeMilliseconds, retryIn("a", 2.days.inWholeMilliseconds))
        assertEquals(15.minutes.inWholeMilliseconds, retryIn("b", 5.minutes.inWholeMilliseconds))
    }

    @Test
    fun reportBackoffGrows30sAnAttemptWithin5sAnd30Minutes() {
        fun backoff(attempts: Int): Long {
            val action = Action("a", "dev-1", RemoteAction.SHUTDOWN, 0, 0, ActionDetails(RemoteAction.SHUTDOWN))
            action.retrySendCount = attempts
            val start = System.currentTimeMillis()
            actions.retrier.scheduleRetry(action)
            return (action.retrySendDate - start) / 1000
        }
        assertEquals(listOf(5L, 90L, 1800L), listOf(backoff(0), backoff(3), backoff(100)))
    }
}
