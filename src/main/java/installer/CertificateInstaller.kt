package installer

/** The certificate audit scheduler under the name the certificate updater uses. */
typealias CertificateInstaller = app.messaging.CertificateInstaller
