package certificates

/** The DAO of the ConfiguredCertificate table; ConfiguredCertificateDaoImpl is Room's implementation of it. */
interface CertificateStore
