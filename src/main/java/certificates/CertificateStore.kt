package certificates

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import model.CardStatus

/** The DAO of the ConfiguredCertificate table; ConfiguredCertificateDaoImpl is Room's implementation of it. */
interface CertificateStore {
    /** The certificates in one of the statuses. */
    suspend fun getByStatuses(vararg statuses: CardStatus): List<ConfiguredCertificate>

    /** The same as getByStatuses. */
    suspend fun getByStatus(vararg statuses: CardStatus): List<ConfiguredCertificate>

    /** All certificates, again on each change. */
    fun getConfiguredCertificates(): LiveData<List<ConfiguredCertificate>>

    /** Whether a certificate is in another status than StatusUnset, again on each change. */
    fun hasCertificatesWithStatus(): Flow<Boolean>

    /** Adds the certificates whose alias is not stored yet. */
    suspend fun insert(certificates: List<ConfiguredCertificate>)

    /** Writes the certificates over the stored ones of their alias. */
    suspend fun update(certificates: List<ConfiguredCertificate>)

    /** Stores the certificates, replacing those of the same alias. */
    suspend fun insertReplace(certificates: List<ConfiguredCertificate>)

    suspend fun deleteByStatus(status: CardStatus)
}
