package app.device.api

import app.managed.ManagedServerTest
import io.seldezo.companion.model.device.domain.Device
import io.seldezo.companion.model.device.domain.DeviceLocation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ManagedApiClientTest : ManagedServerTest() {
    @Test
    fun sendsAndReadsTheDeviceAndItsAccount() = runBlocking {
        bed.restrict()
        assertEquals("dev-1", bed.client.updateDevice(Device(null, null)).uuid)
        bed.client.updateDeviceLocation(DeviceLocation(true, "gps", 5L, 1.5, 2.5, 3f))
        val stored = bed.client.fetchCurrentDevice()!!.body()!!.results.single()
        assertEquals(2.5, stored.details!!.location!!.longitude, 0.0)
        assertEquals("Stand-in organisation", bed.client.fetchCurrentAuthorization()!!.body()!!.organization!!.name)
        assertEquals(false, bed.client.fetchEnrollmentWorkflow("enr-1")!!.authenticationRequired)
        assertNull(bed.client.fetchEnrollmentWorkflow("unknown"))
    }

    @Test
    fun followsTheConfigurationToAnotherServer() = runBlocking {
        bed.restrict()
        assertEquals(200, bed.client.fetchCurrentDevice()!!.code())
        val other = standin.DeviceServer(0).apply { start() }
        try {
            bed.restrict("serverUrl" to "http://127.0.0.1:${other.port()}/")
            assertEquals(401, bed.client.fetchCurrentDevice()!!.code())
        } finally {
            other.stop()
        }
    }
}
