package app.support

import android.content.Context
import androidx.lifecycle.ViewModel
import app.device.api.ManagedApiClient
import app.location.LocationSettingsChecker
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager

/** The support screen's state (ServiceFactory, 14). */
class SupportViewModel(
    val context: Context,
    val apiService: ManagedApiClient,
    val configRepository: ManagedConfigRepository,
    val statusManager: ManagementStatusManager,
    val settingsChecker: LocationSettingsChecker,
) : ViewModel()
