package app.certificate

import certificates.ConfiguredCertificate
import java.security.cert.X509Certificate

// SecurityHelpers' certificate helpers as the checker calls them, on its parser.

fun SecurityHelpers.fillCertificateInfo(certificate: ConfiguredCertificate, x509Certificate: X509Certificate) =
    SecurityHelpers.fillCertificateInfo(certificate, x509Certificate)

fun SecurityHelpers.loadKeyPair(certificate: ConfiguredCertificate) = SecurityHelpers.loadKeyPair(certificate)
