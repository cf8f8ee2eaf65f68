package app.trust

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.certificate.fillCertificateInfo
import app.certificate.loadKeyPair
import app.eventlog.EventLogger
import app.certificate.SecurityHelpers
import app.policy.AppInstallerBase
import certificates.ConfiguredCertificate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import loader.CertificateLoader
import model.CardUsage

/**
 * Installs (checkPreUpdate) and removes (checkPostUpdate) configured certificates through the device
 * policy manager, as a delegated certificate installer: kind 0 CA certificates, kind 1 key pairs
 * from PKCS#12 containers. AppInstallerBase reports each step in the event log and sets the status.
 */
class CertificateInstaller(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val parser: SecurityHelpers,
    eventLogger: EventLogger,
    private val kind: Int,
) : AppInstallerBase(context, eventLogger) {

    private val devicePolicyManager: DevicePolicyManager
        get() = owner as DevicePolicyManager

    suspend fun checkPreUpdate(certificate: ConfiguredCertificate) = install(certificate)

    suspend fun checkPostUpdate(certificate: ConfiguredCertificate) = uninstall(certificate)

    override fun createInstallFlow(certificate: ConfiguredCertificate): Deferred<*> = coroutineScope.async {
        when (kind) {
            0 -> {
                val x509Certificate = CertificateLoader.load(certificate)
                parser.fillCertificateInfo(certificate, x509Certificate)
                devicePolicyManager.installCaCert(null, x509Certificate.encoded)
            }
            else -> {
                val (x509Certificate, key) = parser.loadKeyPair(certificate)
                // Apps and VPNs may pick the key pair; for a network it is granted to Wi-Fi authentication.
                val flags = if (certificate.usage == CardUsage.APPS_AND_VPN) DevicePolicyManager.INSTALLKEY_SET_USER_SELECTABLE else 0
                devicePolicyManager.installKeyPair(null, key, arrayOf(x509Certificate), certificate.alias, flags) &&
                    (certificate.usage != CardUsage.NETWORK || Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        devicePolicyManager.grantKeyPairToWifiAuth(certificate.alias))
            }
        }
    }

    override fun createUninstallFlow(certificate: ConfiguredCertificate): Deferred<*> = coroutineScope.async {
        when (kind) {
            0 -> {
                val encoded = CertificateLoader.load(certificate).encoded
                devicePolicyManager.uninstallCaCert(null, encoded)
                !devicePolicyManager.hasCaCertInstalled(null, encoded)
            }
            else -> devicePolicyManager.removeKeyPair(null, certificate.alias)
        }
    }

    override fun getRequestCode(): Int = kind

    override fun getTag(): String = if (kind == 0) "certificate" else "key pair"

    // Members of the classes merged into AppInstallerBase; a certificate checker has no use for them.
    override fun createIntentFilter() = IntentFilter()

    override fun handleResult(result: Any) {}

    override fun reset() {}

    override fun release() {}

    override fun cancel() {}

    override fun pause() {}

    override fun stop() {}

    override fun resume() {}
}
