package jobs

import app.managed.ManagedServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import versioning.parseVersion

class ServerVersionProviderTest : ManagedServerTest() {
    private val provider = FindMyDeviceStateScheduler(bed.context, bed.repository).serverVersionProvider

    /** Whether the configured server version gets the find-my-device state, as the start decides. */
    private fun getsTheState(version: String): Boolean {
        bed.restrict("serverVersion" to version)
        return provider.serverVersion()!!.code >= parseVersion("5.30.0")
    }

    @Test
    fun serversFrom5_30_0OnGetTheFindMyDeviceState() {
        bed.restrict()
        assertNull(provider.serverVersion())
        assertEquals(listOf(true, true, true, true, false, false, false),
            listOf("5.30.0", "5.30.0-rc1", "5.31", "6.0.1", "5.29.9", "5.3.100", "4.99.99").map(::getsTheState))
    }
}
