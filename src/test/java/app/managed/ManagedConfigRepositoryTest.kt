package app.managed

import app.managed.policy.LocationMode
import app.managed.policy.PermissionsMode
import io.seldezo.companion.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ManagedConfigRepositoryTest : ManagedServerTest() {

    @Test
    fun readsTheConfigurationFromTheApplicationRestrictions() {
        bed.restrict("locationMode" to "LOCATION_DISABLED", "configurationGenerationDate" to "1700000000000",
            "devicePasswordGenerationDate" to "soon")
        val config = bed.repository.readManagedConfig()!!
        assertEquals("http://127.0.0.1:${bed.server.port()}", config.serverUrl)
        assertEquals("pw-1", config.deviceToken)
        assertEquals(LocationMode.DISABLED, config.locationMode)
        assertEquals(PermissionsMode.ENFORCED, config.permissionsMode)
        assertEquals("com.example.devicekey", config.deviceKeyAlias)
        assertEquals(bed.context.resources.getInteger(R.integer.default_fetch_actions_interval), config.fetchActionsInterval)
        assertEquals(1700000000000L, config.configurationGenerationDate)
        assertEquals(-2L, config.devicePasswordGenerationDate)
        // A permissions mode that names no mode falls back to the default.
        bed.restrict("permissionsMode" to "enforced")
        assertEquals(PermissionsMode.ENFORCED, bed.repository.readManagedConfig()!!.permissionsMode)
    }

    @Test
    fun aConfigurationMissingACredentialIsNoneButKeepsItsServer() {
        bed.restrict("devicePassword" to null)
        assertNull(bed.repository.readManagedConfig())
        assertNull(bed.repository.managedConfig!!.credentials)
        bed.restrict("serverUrl" to "")
        assertNull(bed.repository.managedConfig)
    }

    @Test
    fun syncMovesTheUpdateTimeOnlyWhenTheValuesChange() = runBlocking {
        bed.restrict()
        bed.repository.syncConfiguration(ConfigSource.BROADCAST, 100)
        bed.repository.syncConfiguration(ConfigSource.ACTION, 200)
        assertEquals(100L, bed.repository.lastUpdate.value)
        assertEquals(100L, bed.repository.lastBroadcastReceived.value)
        assertEquals(200L, bed.repository.lastActionReceived.value)
        bed.restrict("devicePassword" to "pw-2")
        bed.repository.syncConfiguration(ConfigSource.BROADCAST, 300)
        assertEquals(300L, bed.repository.lastUpdate.value)
    }
}
