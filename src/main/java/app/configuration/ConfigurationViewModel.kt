package app.configuration

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.flowstate.ItemState
import app.location.LocationSettingsChecker
import app.managed.ManagedConfigRepository
import app.managed.ManagementStatusManager
import config.ManagedConfig
import app.ui.items.StringItem
import app.ui.items.StringResourceItem
import io.seldezo.companion.R
import kotlinx.coroutines.flow.map

/** The managed-configuration screen's state (ServiceFactory, 1). */
class ConfigurationViewModel(
    val context: Context,
    val configRepository: ManagedConfigRepository,
    val statusManager: ManagementStatusManager,
    val settingsChecker: LocationSettingsChecker,
) : ViewModel() {

    /**
     * A row for each value of the managed configuration (all but the device password), read again
     * whenever the configuration changes; none while there is no configuration.
     */
    val flow: LiveData<List<ItemState>> =
        configRepository.lastUpdate.map { rows(configRepository.managedConfig) }.asLiveData()

    private fun rows(config: ManagedConfig?): List<ItemState> = if (config == null) emptyList() else listOf(
        R.string.restriction_server_url to config.serverUrl,
        R.string.restriction_server_version to config.serverVersion,
        R.string.restriction_device_uuid to config.deviceUuid,
        R.string.restriction_enrollment_uuid to config.enrollmentUuid,
        R.string.restriction_device_key_id to config.deviceKeyAlias,
        R.string.restriction_permissions_mode to config.permissionsMode.name,
        R.string.restriction_location_mode to config.locationMode.name,
        R.string.restriction_certificate_audit_interval to config.certificateAuditInterval.toString(),
        R.string.restriction_fetch_actions_interval to config.fetchActionsInterval.toString(),
        // Negative dates are the repository's marks for a missing or unreadable value.
        R.string.restriction_configuration_generation_date to config.configurationGenerationDate.takeIf { it >= 0 }?.toString(),
        R.string.restriction_device_password_generation_date to config.devicePasswordGenerationDate.takeIf { it >= 0 }?.toString(),
    ).map { (title, value) ->
        ItemState(null).apply {
            this.title = StringResourceItem(title)
            text = if (value.isNullOrEmpty()) StringResourceItem(R.string.unknown_value) else StringItem(value)
        }
    }
}
