package deviceinfo

import androidx.lifecycle.ViewModel
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager
import app.ui.items.StringItem
import app.util.DateFormatter
import app.util.DeviceRepository

/** The device information's state (ServiceFactory, 10; its rows: BindingAction kind 3); no screen asks for it yet. */
class DeviceInfoViewModel(
    @JvmField val configRepository: ManagedConfigRepository,
    @JvmField val statusManager: ManagementStatusManager,
    @JvmField val settings: DeviceRepository,
    val dateFormatter: DateFormatter,
) : ViewModel() {

    @JvmField
    val context = settings.context

    companion object {
        @JvmStatic
        fun statusText(granted: Boolean) = StringItem(granted.toString())
    }
}
