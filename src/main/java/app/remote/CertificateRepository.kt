package app.remote

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import androidx.core.os.BundleCompat
import certificates.CertificateStore
import certificates.ConfiguredCertificate
import model.CardType
import model.CardUsage

/**
 * The certificates of the managed configuration: the bundle array `certificates` of the application
 * restrictions, one bundle per certificate with the keys `alias`, `data` (Base64 of a CA
 * certificate, or of a PKCS#12 container for the other types), `privateKeyPassword`, `type` (CA,
 * OTHER) and `usage` (NETWORK, APPS_AND_VPN, OTHERS); and [dao], where they are stored.
 */
class CertificateRepository(
    context: Context,
    val dao: CertificateStore,
) {
    private val restrictions = context.getSystemService(RestrictionsManager::class.java)

    /** The configured certificates; an entry without alias or data is left out. */
    fun getCertificates(): List<ConfiguredCertificate> {
        val bundle = restrictions?.applicationRestrictions ?: return emptyList()
        val entries = BundleCompat.getParcelableArray(bundle, "certificates", Bundle::class.java) ?: return emptyList()
        return entries.filterIsInstance<Bundle>().mapNotNull { entry ->
            val alias = entry.getString("alias")
            val data = entry.getString("data")
            if (alias.isNullOrEmpty() || data.isNullOrEmpty()) {
                null
            } else {
                // An unknown type is a key pair and an unknown usage OTHERS, as the restriction's defaults.
                ConfiguredCertificate(
                    alias,
                    data,
                    entry.getString("privateKeyPassword"),
                    CardType.entries.firstOrNull { it.name == entry.getString("type") } ?: CardType.OTHER,
                    CardUsage.entries.firstOrNull { it.name == entry.getString("usage") } ?: CardUsage.OTHERS,
                )
            }
        }
    }
}
