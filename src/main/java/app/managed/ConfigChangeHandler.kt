/*
 * Reacts to one managed configuration change by logging it, syncing the repository with the
 * current time, then re-registering push.
 */
package app.managed

import app.eventlog.ManagedConfigurationUpdate
import logging.Logger

internal class ConfigChangeHandler(private val manager: ManagementStatusManager) {
    suspend fun handle(config: ConfigSource) {
        Logger.debug("Managed configuration changed ($config)")
        manager.eventLogger.log(ManagedConfigurationUpdate, config)
        // Timestamp uses wall-clock milliseconds, not the manager's injected clock.
        manager.managedConfigurationRepository.syncConfiguration(config, System.currentTimeMillis())
        manager.fcmRegistrationService.register()
    }
}
