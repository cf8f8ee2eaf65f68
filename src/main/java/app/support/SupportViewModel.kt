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
import app.ui.bindings.BindingAction
import app.ui.items.StringResourceItem
import io.seldezo.companion.R
import kotlin.jvm.internal.Ref
import retrofit2.Response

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
            title = StringResourceItem(R.string.support_organization)
            text = StringResourceItem(R.string.unknown_value)
        }
        emit(listOf(organization))
        val answer = ItemState(organization)
        try {
            val response = Ref.ObjectRef<Response<*>>()
            response.element = apiService.fetchCurrentAuthorization() ?: return@liveData
            BindingAction(10, response).invoke(answer)
        } catch (e: Exception) {
            BindingAction(11, e).invoke(answer)
        }
        emit(listOf(answer))
    }
}
