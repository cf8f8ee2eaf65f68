package app.certificate

/** What the restrictions receiver and the refresh action ask of the certificate updater. */
interface CertificateService {
    fun launchCertificateUpdate()
}
