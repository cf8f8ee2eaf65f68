package app.managed

import android.content.Intent
import android.provider.Settings
import app.eventlog.ManagedConfigurationUpdate
import app.status.ManagementStatus
import io.seldezo.companion.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import receivers.RestrictionsReceiver

class ManagementStatusManagerTest : ManagedServerTest() {

    @Test
    fun theStatusIsWhatTheServerAnswers() = runBlocking {
        bed.restrict()
        // The server knows the device; its push token was never registered.
        assertEquals(ManagementStatus.NeedsRegistration, withTimeout(10_000) { bed.manager.statusFlow.first() })
    }

    @Test
    fun serverAnswersAndLocalStatesGiveTheirStatus() = runBlocking {
        bed.restrict("devicePassword" to "wrong")
        assertEquals(ManagementStatus.ErrorStatus(R.string.credential_failure), bed.manager.resolveStatus())
        bed.restrict("serverUrl" to "http://127.0.0.1:${bed.server.port()}/elsewhere")
        assertEquals(ManagementStatus.GenericError, bed.manager.resolveStatus())
        bed.admin("PUT", "device", """{"uuid":"dev-1","password":"pw-1","enrollmentUuid":"enr-1","disabled":true}""")
        bed.restrict()
        assertEquals(ManagementStatus.ErrorStatus(R.string.no_credential_failure), bed.manager.resolveStatus())
        bed.server.stop()
        assertEquals(ManagementStatus.GenericError, bed.manager.resolveStatus())
        bed.restrict("devicePassword" to "")
        assertEquals(ManagementStatus.IncompleteConfig, bed.manager.resolveStatus())
        bed.restrict("serverUrl" to null)
        assertEquals(ManagementStatus.NotConfigured, bed.manager.resolveStatus())
    }

    @Test
    fun aChangedRestrictionIsSyncedAndTheStatusFollows() = runBlocking {
        bed.restrict()
        val statuses = Channel<ManagementStatus>(Channel.UNLIMITED)
        val collecting = bed.scope.launch { bed.manager.statusFlow.collect { statuses.send(it) } }
        assertEquals(ManagementStatus.NeedsRegistration, withTimeout(10_000) { statuses.receive() })
        val receiver = RestrictionsReceiver().apply { managementStatusManager = bed.manager }

        bed.restrict("devicePassword" to "changed")
        receiver.onReceive(bed.context, Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        assertEquals(ManagementStatus.ErrorStatus(R.string.credential_failure), withTimeout(10_000) { statuses.receive() })
        withTimeout(5_000) { while (bed.events.none { it.event == ManagedConfigurationUpdate }) delay(20) }
        assertEquals(bed.repository.lastUpdate.value, bed.repository.lastBroadcastReceived.value)

        Settings.Global.putInt(bed.context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        receiver.onReceive(bed.context, Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        assertEquals(ManagementStatus.ErrorStatus(R.string.airplane_state_failure), withTimeout(10_000) { statuses.receive() })
        collecting.cancel()
    }
}
