package app.certificate

import android.app.Application
import android.content.ComponentName
import android.util.Base64
import dpm.standin.CertificateInstallerStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.CardType
import model.CardUsage
import model.StatusPending
import model.StatusUnset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [CertificateInstallerStandIn::class])
class CertificateRulesTest {
    private val bed = CertificateTestBed()
    private val ca = bed.ca
    private val client = bed.client("NETWORK")

    @After
    fun close() = bed.close()

    private fun status(alias: String) = runBlocking { bed.database.certificateStore().getByStatuses(StatusUnset, StatusPending) }
        .single { it.alias == alias }.status

    @Test
    fun aCertificateMissingFromTheDeviceIsInstalledAgain() = runBlocking {
        bed.configure(ca)
        bed.updater.checkAndInstall()
        bed.device.caCertificates.clear()
        bed.events.clear()
        bed.updater.checkAndInstall()

        assertEquals(StatusUnset, status("root"))
        assertEquals(1, bed.device.caCertificates.size)
        assertEquals(listOf("CERTIFICATE_MISSING root,StatusUnset,StatusHidden", "INSTALL root", "INSTALL_SUCCESS root"),
            bed.events.filter { it.startsWith("CERTIFICATE_MISSING") || it.startsWith("INSTALL") })
    }

    @Test
    fun aCertificateAlreadyOnTheDeviceIsTakenAsInstalled() = runBlocking {
        bed.configure(ca)
        bed.dpm.installCaCert(null, Base64.decode(bed.data("ca"), Base64.DEFAULT))
        bed.updater.checkAndInstall()

        assertEquals(StatusUnset, status("root"))
        assertTrue("CERTIFICATE_PRESENT root,StatusPending,StatusUnset" in bed.events)
        assertFalse(bed.events.any { it.startsWith("INSTALL") })
    }

    @Test
    fun withoutCertificateInstallRightsInstallsFailAndShow() = runBlocking {
        bed.dpm.clearProfileOwner(ComponentName(bed.context, "Dpc"))
        bed.configure(ca, client)
        bed.updater.checkAndInstall()

        assertEquals(StatusPending, status("root"))
        assertEquals(StatusPending, status("client"))
        assertTrue(bed.checker.hasCertificatesWithStatus().first())
        assertTrue(bed.events.any { it.startsWith("INSTALL_FAILURE client,") && it.contains("may not manage certificates") })
    }

    @Test
    fun aNetworkKeyPairIsGrantedToWifi() = runBlocking {
        bed.configure(client)
        bed.updater.checkAndInstall()

        assertEquals(setOf("client"), bed.device.wifiAliases)
        assertFalse(bed.checker.hasCertificatesWithStatus().first())
    }

    @Test
    fun configurationEntriesWithoutAliasOrDataAreLeftOut() {
        bed.configure(bed.certificate("", "x", "CA"), bed.certificate("noData", "", "CA"), bed.certificate("other", "x", "PEM", usage = "VPN"))
        val read = app.remote.CertificateRepository(bed.context, bed.database.certificateStore()).getCertificates()

        assertEquals(listOf("other"), read.map { it.alias })
        assertEquals(CardType.OTHER, read[0].type)
        assertEquals(CardUsage.OTHERS, read[0].usage)
    }
}
