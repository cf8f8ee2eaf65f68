package app.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biometric.BiometricStatusInfo
import app.certificate.CertificateChecker
import app.certificate.CertificateUpdater
import app.flowstate.ItemCollector
import app.flowstate.ItemState
import app.location.AvailabilityMonitor
import app.location.LocationStatusMonitor
import app.managed.ManagementStatusManager
import app.ui.bindings.BindingAction
import app.ui.items.CardColorItem
import app.ui.items.StringResourceItem
import app.ui.items.TextColorItem
import io.seldezo.companion.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

/**
 * The compliance board's cards: the device's management status, its certificates and whether its
 * location can be found. An ItemState shows its text's colour through subtitleStyle and its
 * button through defaultStyle.
 */
class ComplianceViewModel internal constructor(
    val statusManager: ManagementStatusManager,
    val locationStatusMonitor: LocationStatusMonitor,
    private val availabilityMonitor: AvailabilityMonitor,
    val certificateUpdater: CertificateUpdater,
    @JvmField val certificateStatusService: CertificateChecker,
) : ViewModel() {

    @JvmField
    val policyItem = ItemState(null).apply { title = StringResourceItem(R.string.compliance_policy_title) }

    @JvmField
    val certificateItem = ItemState(null).apply { title = StringResourceItem(R.string.compliance_certificates_title) }

    @JvmField
    val locationItem = ItemState(null)

    @JvmField
    val cloudItem = ItemState(null)

    /** The cards as the last load made them. */
    @JvmField
    val sourceMerger = SourceMerger(viewModelScope, ItemCollector(null).also { BindingAction(13, this).invoke(it) }.items)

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
            text = StringResourceItem(status.textRes)
            subtitleStyle = TextColorItem(status.colorRes)
        }
        val pending = certificateStatusService.hasCertificatesWithStatus().first()
        val certificates = ItemState(certificateItem).apply {
            text = StringResourceItem(if (pending) R.string.compliance_certificates_attention else R.string.compliance_certificates_ok)
            if (pending) cardColor = CardColorItem(R.color.card_warning)
        }
        val location = ItemState(locationItem)
        val availability = availabilityMonitor.refreshStatus(status)
        locationStatus = availability
        applyStatus(location, availability)
        return listOf(policy, certificates, location)
    }

    /** Shows a location availability on its card: title, text and card colour. */
    fun applyStatus(item: ItemState, status: BiometricStatusInfo) {
        item.title = StringResourceItem(status.titleRes)
        item.text = StringResourceItem(status.messageRes)
        item.cardColor = CardColorItem(status.iconRes)
    }
}
