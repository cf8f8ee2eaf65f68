package policy

/** The certificate installer of one kind under the name the certificate updater uses. */
typealias PolicyChecker = app.trust.MultiCertificateChecker
