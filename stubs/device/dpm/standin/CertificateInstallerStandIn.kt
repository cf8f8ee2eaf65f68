// Stand-in for the device's certificate store behind DevicePolicyManager: the CA-certificate and
// key-pair calls that Robolectric's ShadowDevicePolicyManager leaves out (on a device the system's
// DevicePolicyManagerService and KeyChain do this work). Compiled with the tests and the start
// (Robolectric: @Config(shadows = [CertificateInstallerStandIn::class])), never into the app. As on a
// device, only a device or profile owner or an app holding the certificate-install delegation
// (DELEGATION_CERT_INSTALL) may call them; others get a SecurityException.
package dpm.standin

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import java.io.ByteArrayInputStream
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDevicePolicyManager

@Implements(DevicePolicyManager::class)
class CertificateInstallerStandIn : ShadowDevicePolicyManager() {
    /** the installed CA certificates */
    val caCertificates = mutableSetOf<Certificate>()

    /** the installed key pairs' certificates by alias */
    val keyPairs = mutableMapOf<String, Certificate>()

    /** the aliases granted to Wi-Fi authentication */
    val wifiAliases = mutableSetOf<String>()

    @Implementation
    protected fun installCaCert(admin: ComponentName?, certBuffer: ByteArray): Boolean {
        enforceCertInstaller()
        return caCertificates.add(parse(certBuffer))
    }

    @Implementation
    protected fun uninstallCaCert(admin: ComponentName?, certBuffer: ByteArray) {
        enforceCertInstaller()
        caCertificates.remove(parse(certBuffer))
    }

    @Implementation
    protected fun hasCaCertInstalled(admin: ComponentName?, certBuffer: ByteArray): Boolean {
        enforceCertInstaller()
        return parse(certBuffer) in caCertificates
    }

    @Implementation
    protected fun installKeyPair(admin: ComponentName?, privKey: PrivateKey, certs: Array<Certificate>, alias: String, flags: Int): Boolean {
        enforceCertInstaller()
        keyPairs[alias] = certs[0]
        return true
    }

    @Implementation
    protected fun removeKeyPair(admin: ComponentName?, alias: String): Boolean {
        enforceCertInstaller()
        wifiAliases.remove(alias)
        return keyPairs.remove(alias) != null
    }

    @Implementation
    protected fun hasKeyPair(alias: String): Boolean {
        enforceCertInstaller()
        return alias in keyPairs
    }

    @Implementation
    protected fun grantKeyPairToWifiAuth(alias: String): Boolean {
        enforceCertInstaller()
        return alias in keyPairs && wifiAliases.add(alias)
    }

    private fun enforceCertInstaller() {
        val packageName = RuntimeEnvironment.getApplication().packageName
        if (!isDeviceOwnerApp(packageName) && !isProfileOwnerApp(packageName) &&
            DevicePolicyManager.DELEGATION_CERT_INSTALL !in getDelegatedScopes(null, packageName)
        ) {
            throw SecurityException("$packageName may not manage certificates")
        }
    }

    // the system reads the buffer as an X.509 certificate, rejecting anything else
    private fun parse(certBuffer: ByteArray): Certificate =
        CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(certBuffer))
}
