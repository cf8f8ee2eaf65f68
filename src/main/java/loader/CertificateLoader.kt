package loader

import android.util.Base64
import certificates.ConfiguredCertificate
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** Reads the X.509 certificate that a CA certificate's data holds (Base64 of its DER or PEM form). */
object CertificateLoader {
    fun load(certificate: ConfiguredCertificate): X509Certificate {
        val raw = Base64.decode(certificate.data, Base64.DEFAULT)
        return CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(raw)) as X509Certificate
    }
}
