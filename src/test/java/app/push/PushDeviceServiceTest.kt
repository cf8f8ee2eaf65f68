package app.push

import app.managed.ManagedServerTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PushDeviceServiceTest : ManagedServerTest() {

    @Test
    fun enrolledWhenTheWorkflowAsksForAuthenticationOrAgreements() = runBlocking {
        bed.restrict()
        val service = PushDeviceService(bed.client)
        val answers = listOf(
            """{"agreements":[],"authenticationRequired":false}""",
            """{"agreements":["terms"],"authenticationRequired":false}""",
            """{"agreements":[],"authenticationRequired":true}""",
            """{"agreements":null,"authenticationRequired":true}""",
        ).map { bed.admin("PUT", "enrollments/enr-1/workflow", it); service.isEnrolled("enr-1") }
        assertEquals(listOf(false, true, true, true), answers)
        // No workflow on the server: not enrolled.
        assertEquals(false, service.isEnrolled("unknown"))
    }
}
