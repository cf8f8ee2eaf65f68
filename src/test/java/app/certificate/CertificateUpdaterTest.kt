package app.certificate

import android.app.Application
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dpm.standin.CertificateInstallerStandIn
import kotlinx.coroutines.runBlocking
import model.StatusPending
import model.StatusUnset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [CertificateInstallerStandIn::class])
class CertificateUpdaterTest {
    private val bed = CertificateTestBed()
    private val ca = bed.ca
    private val client = bed.client("APPS_AND_VPN")

    @After
    fun close() = bed.close()

    private fun stored() = runBlocking { bed.database.certificateStore().getByStatuses(StatusUnset, StatusPending) }
        .associateBy { it.alias }

    @Test
    fun configuredCertificatesAreStoredInstalledAndAudited() = runBlocking {
        bed.configure(ca, client)
        bed.updater.checkAndInstall()

        val stored = stored()
        assertTrue(bed.checker.initialized)
        assertEquals(StatusUnset, stored.getValue("root").status)
        assertEquals("CN=Test Root CA,O=Example", stored.getValue("root").principalName)
        assertEquals(StatusUnset, stored.getValue("client").status)
        assertEquals("CN=Test Client,O=Example", stored.getValue("client").principalName)
        assertEquals(1, bed.device.caCertificates.size)
        assertEquals(setOf("client"), bed.device.keyPairs.keys)
        assertEquals(listOf("CERTIFICATE_SERVICE_START", "CERTIFICATE_CHECK_START", "CERTIFICATE_CHECK_COMPLETE 0",
            "INSTALL root", "INSTALL_SUCCESS root", "INSTALL client", "INSTALL_SUCCESS client",
            "CERTIFICATE_CHECK_START", "CERTIFICATE_CHECK_COMPLETE 0", "CERTIFICATE_SERVICE_COMPLETE 0"), bed.events)
        val audit = WorkManager.getInstance(bed.context).getWorkInfosForUniqueWork(CertificateAuditScheduler.AUDIT_WORK_NAME).get()
        assertEquals(WorkInfo.State.ENQUEUED, audit.single().state)
    }

    @Test
    fun aCertificateLeftOutOfTheConfigurationIsRemoved() = runBlocking {
        bed.configure(ca, client)
        bed.updater.checkAndInstall()
        bed.configure(client)
        bed.updater.checkAndInstall()

        assertEquals(setOf("client"), stored().keys)
        assertTrue(bed.device.caCertificates.isEmpty())
        assertTrue("REMOVE_SUCCESS root" in bed.events)
    }

    @Test
    fun aBrokenCertificateFails() = runBlocking {
        bed.configure(bed.certificate("broken", "bm90IGEgY2VydGlmaWNhdGU=", "CA"))
        bed.updater.checkAndInstall()

        val broken = stored().getValue("broken")
        assertEquals(StatusPending, broken.status)
        assertTrue(broken.errorMessage!!.isNotEmpty())
        assertTrue(bed.events.any { it.startsWith("INSTALL_FAILURE broken,") })
    }

    @Test
    fun theCertificateWorkerRunsTheUpdate() = runBlocking {
        bed.configure(ca)
        val worker = bed.worker()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(StatusUnset, stored().getValue("root").status)
        assertEquals("CERTIFICATE_WORKER_START ${worker.id}", bed.events.first())
        assertTrue(bed.events.last().startsWith("CERTIFICATE_WORKER_COMPLETE ${worker.id},"))
    }
}
