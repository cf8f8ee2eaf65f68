package app.certificate.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.certificate.CertificateChecker
import certificates.ConfiguredCertificate

/** The certificate cards' state: the configured certificates as they are stored. */
class CertificateViewModel(val certificateChecker: CertificateChecker) : ViewModel() {

    val certificates: LiveData<List<ConfiguredCertificate>> = certificateChecker.getConfiguredCertificates()
}
