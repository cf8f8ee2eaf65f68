package model

/** The kind of a configured certificate, stored by name. */
enum class CardType { CA, OTHER }

/** The type under the name the certificate checker uses. */
typealias CertificateType = CardType
