package app.configuration

import android.content.Context
import androidx.lifecycle.ViewModel
import app.location.LocationSettingsChecker
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager

/** The managed-configuration screen's state (ServiceFactory, 1). */
class ConfigurationViewModel(
    val context: Context,
    val configRepository: ManagedConfigRepository,
    val statusManager: ManagementStatusManager,
    val settingsChecker: LocationSettingsChecker,
) : ViewModel()
