package app.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.LocationAvailability
import app.certificate.CertificateChecker
import app.certificate.CertificateUpdater
import app.flowstate.ItemCollector
import app.databinding.adapters.ItemUpdateSuspend
import app.flowstate.ItemOrdering
import app.flowstate.ItemState
import app.location.AvailabilityMonitor
import app.location.LocationStatusMonitor
import app.managed.ManagementStatusManager
import app.ui.bindings.BindingAction
import app.ui.items.CardColorItem
import app.ui.items.StringResourceItem
import io.seldezo.companion.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import util.StateUtils

/**
 * The compliance board's cards: the device's management status, its certificates and whether its
 * location can be found. An ItemState shows its text's colour through textColor and its
 * button through buttonStyle.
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

    /** The board's cards (BindingAction kind 13), each load's starting point. */
    private val cards: List<ItemState> = ItemCollector(null).also { BindingAction(13, this).invoke(it) }.items

    /** The cards as the last load made them. */
    @JvmField
    val sourceMerger = SourceMerger(viewModelScope, cards)

    /** The location availability the last load found; null before the first. */
    var locationStatus: LocationAvailability? = null

    /** The document a card's description asks for (title, raw text), for the board to open. */
    val statusItems = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 1)

    /** Asks the board to open the document (DispatchFunction's call). */
    fun MutableSharedFlow<Pair<Int, Int>>.update(document: Pair<Int, Int>) {
        tryEmit(document)
    }

    /** Works the cards out anew, each card's update going into an ordering of the cards (none suspends). */
    suspend fun load(): List<ItemState> {
        val ordering = ItemOrdering(cards)
        val status = statusManager.resolveStatus()
        ItemUpdateSuspend(1, this, null).invoke(ordering, status, null)
        val pending = certificateStatusService.hasCertificatesWithStatus().first()
        ordering.update(certificateItem) { certificates: ItemState ->
            certificates.text = StringResourceItem(if (pending) R.string.compliance_certificates_attention else R.string.compliance_certificates_ok)
            if (pending) certificates.cardColor = CardColorItem(R.color.card_warning)
        }
        val availability = availabilityMonitor.refreshStatus(status)
        locationStatus = availability
        ItemUpdateSuspend(3, this, null).invoke(ordering, availability, null)
        return ordering.buildItems(cards)
    }

    /** Shows a location availability on its card: title, text and card colour. */
    fun applyStatus(item: ItemState, status: LocationAvailability) = StateUtils.showStatus(item, status)
}
