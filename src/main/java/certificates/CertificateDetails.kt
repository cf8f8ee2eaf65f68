/*
 * Formats certificate text: kind 0 gives the CN value of the principal name or the alias, and any
 * other kind gives the serial number grouped into pairs.
 */
package certificates

class CertificateDetails(
    val request: ConfiguredCertificate,
    val kind: Int,
) : Function0<String?> {
    override fun invoke(): String? = when (kind) {
        0 -> request.principalName?.substringAfter("CN=")?.substringBefore(",")
                ?: request.alias
        else -> request.serialNumber?.let { value ->
            buildString {
                // Example: "0a1b2" becomes "0A:1B:2".
                value.forEachIndexed { index, char ->
                    if (index > 0 && index % 2 == 0) append(':')
                    append(char.toString().uppercase())
                }
            }
        }
    }
}
