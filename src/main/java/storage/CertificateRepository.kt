package storage

/** The managed configuration's certificates under the name the certificate updater uses. */
typealias CertificateRepository = app.remote.CertificateRepository
