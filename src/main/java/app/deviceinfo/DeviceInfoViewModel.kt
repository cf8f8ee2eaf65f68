package app.deviceinfo

import androidx.lifecycle.ViewModel
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager
import app.util.DateFormatter
import app.util.DeviceRepository

/** The device information's state (ServiceFactory, 10); no screen asks for it yet. */
class DeviceInfoViewModel(
    val configRepository: ManagedConfigRepository,
    val statusManager: ManagementStatusManager,
    val repository: DeviceRepository,
    val dateFormatter: DateFormatter,
) : ViewModel()
