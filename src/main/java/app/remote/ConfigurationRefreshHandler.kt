package app.remote

import app.actions.domain.PushStatus
import app.certificate.CertificateService
import app.managed.ConfigSource
import app.managed.ManagementStatusManager
import app.scheduler.ActionScheduler
import execution.ActionHandler
import io.seldezo.companion.model.actions.domain.Action

/**
 * The REFRESH_MANAGED_CONFIGURATION handler: has the managed configuration read again, the
 * certificates updated and the action fetch scheduled anew. The object graph sets its fields.
 */
class ConfigurationRefreshHandler : ActionHandler {
    lateinit var managedConfigurationService: ManagementStatusManager
    lateinit var certificateService: CertificateService
    lateinit var actionScheduler: ActionScheduler

    override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
        managedConfigurationService.managedConfigurationRepository.requestSync(ConfigSource.ACTION)
        certificateService.launchCertificateUpdate()
        actionScheduler.schedulePeriodic()
        action.state = PushStatus.EXECUTED
    }
}
