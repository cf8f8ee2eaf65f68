package app.support

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.device.api.ManagedApiClient
import app.flowstate.ItemState
import app.location.LocationSettingsChecker
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager
import app.ui.items.CardColorItem
import app.ui.items.StringItem
import app.ui.items.StringResourceItem
import io.seldezo.companion.R

/** The support screen's state (ServiceFactory, 14). */
class SupportViewModel(
    val context: Context,
    val apiService: ManagedApiClient,
    val configRepository: ManagedConfigRepository,
    val statusManager: ManagementStatusManager,
    val settingsChecker: LocationSettingsChecker,
) : ViewModel() {

    /**
     * The organisation the server holds the device in, from its current authorization: unknown
     * until the server answers (and while no server is configured), then "name (uniqueName)", or
     * on a refusal "message (code)", or the failure's message, those two on a warning card.
     */
    val contentState: LiveData<List<ItemState>> = liveData {
        val organization = ItemState(null).apply {
            backgroundStyle = StringResourceItem(R.string.support_organization)
            textStyle = StringResourceItem(R.string.unknown_value)
        }
        emit(listOf(organization))
        val answer = ItemState(organization)
        try {
            val response = apiService.fetchCurrentAuthorization() ?: return@liveData
            val raw = response.raw()
            if (raw.isSuccessful) {
                val found = response.body()?.organization
                answer.textStyle = StringItem("${found?.name} (${found?.uniqueName})")
            } else {
                answer.textStyle = StringItem("${raw.message} (${raw.code})")
                answer.paddingStyle = CardColorItem(R.color.card_warning)
            }
        } catch (e: Exception) {
            answer.textStyle = StringItem(e.message ?: e.stackTraceToString())
            answer.paddingStyle = CardColorItem(R.color.card_warning)
        }
        emit(listOf(answer))
    }
}
