package app.remote

import android.net.Uri
import app.actions.domain.PushStatus
import time.Clock
import app.platform.ContextModule
import execution.ActionHandler
import io.seldezo.companion.model.actions.domain.Action
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The REGISTER_REMOTE_SUPPORT handler: reads the remote-support app's registration data from that
 * app's provider on the device and registers it for the action with the server through [apiCaller].
 */
class RemoteSupportHandler(
    private val clock: Clock,
    private val apiCaller: ApiCaller,
    private val dispatcher: CoroutineDispatcher,
    private val contextModule: ContextModule,
) : ActionHandler {

    override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
        val data = withContext(dispatcher) {
            contextModule.context.contentResolver.query(Uri.parse("content://$AUTHORITY"), arrayOf(COLUMN), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0).orEmpty() else "" }
        }
        if (data == null) {
            action.state = PushStatus.ERROR
            action.errorMessage = "The remote support app is not installed"
            return
        }
        val response = apiCaller.apiClient.registerTeamviewerRollout(action.uuid, data)
        action.state = if (response?.isSuccessful == true) PushStatus.EXECUTED else PushStatus.ERROR
        if (action.state == PushStatus.ERROR) action.errorMessage = "Registration refused: ${response?.code()}"
    }

    companion object {
        /** the remote-support app's provider of its registration data: one row, one column */
        const val AUTHORITY = "remotesupport.registration"
        const val COLUMN = "deviceRegistrationData"
    }
}
