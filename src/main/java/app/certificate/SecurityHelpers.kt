/*
 * Gathers stateless helpers in a companion object: a binary search that matches a domain's labels
 * against a sorted, newline-separated byte list; a loader that opens a Base64 PKCS#12 container
 * and copies the chosen certificate's subject, serial and validity into the ConfiguredCertificate
 * it was given; a mapping from integer codes to CardStatus objects; and hex and UTF-8 conversions
 * into okio ByteString. loadKeyPair depends on fillCertificateInfo, and hexToBytes depends on
 * decodeHexDigit; the other helpers stand alone. An instance answers the TaskExecutor and
 * SensorReadingSource calls with empty bodies, null or fixed values, and getStep throws for any
 * xkey.
 */
package app.certificate

import android.util.Base64
import certificates.ConfiguredCertificate
import model.CardStatus
import model.StatusDone
import model.StatusFailed
import model.StatusHidden
import model.StatusMissing
import model.StatusPending
import model.StatusSkipped
import model.StatusUnset
import app.sensors.SensorReadingSource
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

/**
 * xkey is read only by getStep, where every value leads to the same throwing call.
 */
class SecurityHelpers(
    val xkey: Int,
): TaskExecutor, SensorReadingSource {

    companion object {

        var instance: SecurityHelpers? = null

        /**
         * Binary search for the newline-separated entry in [suffixString] that equals the labels of
         * [domainBytes], starting at label [index] and joined by dots.
         */
        fun lookupEntry(
            suffixString: ByteArray,
            domainBytes: Array<ByteArray>,
            index: Int,
        ): String? {
            // lo and hi are byte offsets into suffixString, not entry indexes; the loop returns
            // null once they meet without a match.
            var lo = 0
            var hi = suffixString.size
            while (lo < hi) {
                var mid = (lo + hi) / 2
                // From the midpoint the scan steps back to the preceding newline, or runs off the
                // front at index 0, so the probe always starts on the first byte of a whole entry.
                while (mid > -1 && suffixString[mid].toInt() != '\n'.code) {
                    --mid
                }
                // start and mid both become the entry's first byte; end then counts forward to the
                // terminating newline, so the rulesSize computed below reduces to end, the entry's
                // length.
                val start = ++mid
                var end = 1
                while (suffixString[start + end].toInt() != '\n'.code) {
                    end++
                }
                val rulesSize = mid + end - mid
                var rulesIndex = index
                var isException = 0
                var rulesOffset = 0
                var labelIndex = 0
                var compareResult = 0
                // Walks the labels from index onward and the entry byte by byte in step;
                // compareResult keeps the first difference, and the loop also stops when the entry
                // runs out or the last label ends.
                do {
                    val byte =
                        if (isException != 0) {
                            isException = 0
                            // Between labels the byte 46 is compared, the dot the comment below
                            // describes; labelIndex was set to -1, so the increment after this
                            // step brings it to 0 for the next label's first byte.
                            46
                        } else {
                            domainBytes[rulesIndex][labelIndex].toInt() and 0xff
                        }
                    compareResult = byte - (suffixString[mid + rulesOffset].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }

                    rulesOffset++
                    labelIndex++
                    val isExceptionRule = rulesOffset == rulesSize
                    if (isExceptionRule) { break }

                    val isLastLabel = domainBytes[rulesIndex].size == labelIndex
                    if (isLastLabel) {
                        // We've reached the end of a label. If it's the last label, then the
                        // comparison stops. Otherwise, a dot is compared next and the next label
                        // follows.
                        val isLastSegment = rulesIndex == domainBytes.size - 1
                        if (isLastSegment) {
                            break
                        } else {
                            rulesIndex++
                            isException = 1
                            labelIndex = -1
                        }
                    }
                } while (true)

                // A negative difference means the labels sort before this entry, so the search
                // continues below it; a positive one continues past the entry's newline.
                if (compareResult < 0) {
                    hi = mid - 1
                } else if (compareResult > 0) {
                    lo = mid + end + 1
                } else {
                    // compare the bytes left in the entry with those left in the labels
                    val restBytesCnt = rulesSize - rulesOffset
                    // On a prefix match the side with fewer bytes sorts first: remainingSegment
                    // sums the unread bytes of the current label and all later labels, and only
                    // equal counts return the entry.
                    var remainingSegment = domainBytes[rulesIndex].size - labelIndex

                    (rulesIndex + 1 until domainBytes.size).forEach { i ->
                        remainingSegment += domainBytes[i].size
                    }

                    if (remainingSegment < restBytesCnt) {
                        hi = mid - 1
                    } else if (remainingSegment > restBytesCnt) {
                        lo = mid + end + 1
                    } else {
                        // Example: labels ["b","c"] from index 0 against the entry "b.c": b, then
                        // 46 against the dot, then c all match, rulesOffset reaches 3, which
                        // equals rulesSize, and with zero bytes left on both sides "b.c" is
                        // returned.
                        return String(suffixString, mid, rulesSize, Charsets.UTF_8)
                    }
                }
            }
            return null
        }

        /**
         * Copies the subject name, the serial number as lowercase hex, and the validity bounds as
         * epoch milliseconds from Date.time into the mutable certificate record.
         */
        fun fillCertificateInfo(
            certificate: ConfiguredCertificate,
            x509Certificate: X509Certificate,
        ) {
            certificate.principalName = x509Certificate.subjectX500Principal.getName()
            certificate.serialNumber = x509Certificate.serialNumber.toString(16)
            certificate.notBefore = x509Certificate.notBefore.time
            certificate.notAfter = x509Certificate.notAfter.time
        }

        @JvmStatic
        fun statusFromCode(code: Int): CardStatus {
            return when (code) {
                0 -> StatusUnset
                1 -> StatusPending
                2 -> StatusDone
                4 -> StatusSkipped
                5 -> StatusFailed
                -1 -> StatusMissing
                else -> StatusHidden
            }
        }

        /**
         * Accepts both letter cases, so 'b' and 'B' both give 11; any other character throws
         * IllegalArgumentException, which hexToBytes passes on to its caller.
         */
        private fun decodeHexDigit(c: Char): Int {
            if (c in '0'..'9') {
                return c - '0'
            }
            if (c in 'a'..'f') {
                return c - 'a' + 10
            }
            if (c in 'A'..'F') {
                return c - 'A' + 10
            }

            throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        /**
         * privateKeyPassword opens both the container and the key, and a null password stays null.
         * The entry under certificate.alias wins when it holds both a certificate and a key;
         * otherwise aliases are scanned lazily in the store's order and the first complete pair is
         * taken. With no complete pair, NoSuchElementException is thrown and the record is left
         * unchanged.
         */
        fun loadKeyPair(certificate: ConfiguredCertificate): Pair<Certificate, PrivateKey> {
            // read and decode the certificate and key
            val rawCertificate = Base64.decode(certificate.data, Base64.DEFAULT)
            val password = certificate.privateKeyPassword?.toCharArray()

            // create a key store
            val store = ByteArrayInputStream(rawCertificate).use {
                // use closes the byte stream once load has read the container from it.
                KeyStore.getInstance("PKCS12").apply {
                    load(it, password)
                }
            }

            // extract the certificate and key
            val keyPair = when {
                // try with the specified alias
                else -> {
                    val cert = store.getCertificate(certificate.alias)
                    // The key is looked up only when a certificate exists under the alias; the as
                    // PrivateKey? cast throws ClassCastException if that entry holds another kind
                    // of key.
                    val key = if (cert !== null) {
                        store.getKey(certificate.alias, password) as PrivateKey?
                    } else {
                        null
                    }
                    if (cert != null && key != null) Pair(cert, key) else null
                }
            }

            // try with the other entries
                ?: store.aliases().asSequence().map { alias ->
                    val cert = store.getCertificate(alias)
                    val key = cert?.let {
                        store.getKey(alias, password) as PrivateKey?
                    }

                    if (cert != null && key != null) Pair(cert, key) else null
                }.firstNotNullOfOrNull { it }
                    ?: throw NoSuchElementException("No suitable key pair found in PKCS#12 container")

            // Runs only after a pair was found; the cast requires an X.509 certificate, and
            // filling the caller's record is a side effect that happens before the pair is
            // returned.
            fillCertificateInfo(certificate, keyPair.first as X509Certificate)
            return keyPair
        }

        fun toByteString(str: String): ByteString {
            // Encodes the text as UTF-8 bytes, not as hex; hexToBytes handles hex text.
            return str.encodeUtf8()
        }

        /** Decode a byte array from a hex string.  */
        fun hexToBytes(hex: String): ByteString {
            // An odd length cannot be split into digit pairs, so it is rejected before any byte is
            // built.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }
            // Byte i comes from characters 2i and 2i+1, with the first giving the high nibble:
            // "1F" gives 1 shl 4 + 15 = 31, and "ff" gives 255, which toByte wraps to -1.
            return ByteArray(hex.length / 2) { i ->
                val high = decodeHexDigit(hex[i * 2]) shl 4
                val low = decodeHexDigit(hex[i * 2 + 1])
                (low + high).toByte()
            }.toByteString()
        }
    }

    override fun onStepEnd() {

    }

    override fun getStepName(): String? {
        return null
    }

    override fun getStep(): Any {
        // Every branch, whatever xkey holds, calls measurementFlag, so getStep always throws
        // UnsupportedOperationException and never returns a value.
        return when (xkey) {
            0 -> {
                measurementFlag()
            }
            1 -> {
                measurementFlag()
            }
            2 -> {
                measurementFlag()
            }
            3 -> {
                measurementFlag()
            }
            else -> {
                measurementFlag()
            }
        }
    }

    /** The measurement library's flags that getStep read are not part of the app; nothing calls getStep. */
    private fun measurementFlag(): Nothing = throw UnsupportedOperationException("measurement flags")

    override fun onStepStart(s: String, l: Long) {

    }

    fun reportOrientation(f: Float, f2: Float): Float {
        return 1.0f
    }
}
