package app.certificate

/**
 * The certificate update as the object graph and the restrictions receiver name it.
 */
interface CertificateService {
    fun launchCertificateUpdate()
}
