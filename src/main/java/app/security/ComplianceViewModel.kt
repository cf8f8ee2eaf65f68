package app.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biometric.BiometricStatusInfo
import app.certificate.CertificateChecker
import app.certificate.CertificateUpdater
import app.flowstate.ItemState
import app.location.AvailabilityMonitor
import app.location.LocationStatusMonitor
import app.managed.ManagementStatusManager
import app.ui.items.CardColorItem
import app.ui.items.StringResourceItem
import app.ui.items.TextColorItem
import io.seldezo.companion.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

/**
 * The compliance board's cards: the device's management status, its certificates and whether its
 * location can be found. An ItemState shows its title through backgroundStyle, its text through
 * textStyle and the text's colour through subtitleStyle, its card colour through paddingStyle and
 * its button through defaultStyle.
 */
class ComplianceViewModel internal constructor(
    val statusManager: ManagementStatusManager,
    val locationStatusMonitor: LocationStatusMonitor,
    private val availabilityMonitor: AvailabilityMonitor,
    val certificateUpdater: CertificateUpdater,
    val certificateChecker: CertificateChecker,
) : ViewModel() {

    @JvmField
    val policyItem = ItemState(null).apply { backgroundStyle = StringResourceItem(R.string.compliance_policy_title) }

    @JvmField
    val certificateItem = ItemState(null).apply { backgroundStyle = StringResourceItem(R.string.compliance_certificates_title) }

    @JvmField
    val locationItem = ItemState(null)

    /** The cards as the last load made them. */
    @JvmField
    val sourceMerger = SourceMerger(viewModelScope, listOf(policyItem, certificateItem, locationItem))

    /** The location availability the last load found; null before the first. */
    var locationStatus: BiometricStatusInfo? = null

    /** The document a card's description asks for (title, raw text), for the board to open. */
    val statusItems = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 1)

    /** Asks the board to open the document (DispatchFunction's call). */
    fun MutableSharedFlow<Pair<Int, Int>>.update(document: Pair<Int, Int>) {
        tryEmit(document)
    }

    /** Works the cards out anew. */
    suspend fun load(): List<ItemState> {
        val status = statusManager.resolveStatus()
        val policy = ItemState(policyItem).apply {
            textStyle = StringResourceItem(status.textRes)
            subtitleStyle = TextColorItem(status.colorRes)
        }
        val pending = certificateChecker.hasCertificatesWithStatus().first()
        val certificates = ItemState(certificateItem).apply {
            textStyle = StringResourceItem(if (pending) R.string.compliance_certificates_attention else R.string.compliance_certificates_ok)
            if (pending) paddingStyle = CardColorItem(R.color.card_warning)
        }
        val location = ItemState(locationItem)
        val availability = availabilityMonitor.refreshStatus(status)
        locationStatus = availability
        applyStatus(location, availability)
        return listOf(policy, certificates, location)
    }

    /** Shows a location availability on its card: title, text and card colour. */
    fun applyStatus(item: ItemState, status: BiometricStatusInfo) {
        item.backgroundStyle = StringResourceItem(status.titleRes)
        item.textStyle = StringResourceItem(status.messageRes)
        item.paddingStyle = CardColorItem(status.iconRes)
    }
}
