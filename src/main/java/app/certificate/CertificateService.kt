package app.certificate

/** The certificate updater as the object graph and the restrictions receiver name it. */
typealias CertificateService = CertificateUpdater
