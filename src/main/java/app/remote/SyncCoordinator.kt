package app.remote

import app.actions.domain.PushStatus
import app.messaging.ScopeModule
import app.platform.ContextModule
import execution.ActionHandler
import io.seldezo.companion.model.actions.domain.Action
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The REGISTER_REMOTE_SUPPORT handler: registers the remote-support app's registration data for
 * the action with the server through [apiCaller]. Nothing on the device hands the app that data
 * yet, so the action ends in ERROR saying so.
 */
class SyncCoordinator(
    private val clock: ScopeModule,
    private val apiCaller: ApiCaller,
    private val dispatcher: CoroutineDispatcher,
    private val contextModule: ContextModule,
) : ActionHandler {
    /** The remote-support app's registration data, once something hands it over. */
    var registrationData: String? = null

    override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
        val data = registrationData
        if (data == null) {
            action.state = PushStatus.ERROR
            action.errorMessage = "No remote support registration data"
            return
        }
        val response = apiCaller.e.registerTeamviewerRollout(action.uuid, data)
        action.state = if (response?.isSuccessful == true) PushStatus.EXECUTED else PushStatus.ERROR
        if (action.state == PushStatus.ERROR) action.errorMessage = "Registration refused: ${response?.code()}"
    }
}
