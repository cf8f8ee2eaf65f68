package execution

import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import app.error.UnsupportedFeatureException
import io.seldezo.companion.model.actions.domain.Action
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/** Hands a delivered action to the handler of its type. */
class ActionEmitter(private val handlers: Map<RemoteAction, ActionHandler>) {

    /** The handlers in the order the object graph passes them. */
    constructor(refresh: ActionHandler, openApp: ActionHandler, locate: ActionHandler,
                remoteSupport: ActionHandler, openFile: ActionHandler, shutdown: ActionHandler) :
        this(mapOf(RemoteAction.REFRESH_MANAGED_CONFIGURATION to refresh,
            RemoteAction.OPEN_SELDEZO_APP to openApp, RemoteAction.LOCATE_DEVICE to locate,
            RemoteAction.REGISTER_REMOTE_SUPPORT to remoteSupport, RemoteAction.OPEN_FILE to openFile,
            RemoteAction.SHUTDOWN to shutdown))

    /**
     * Counts the attempt and sets the next one [Action.ACTION_TIMEOUT] ahead, for a handler that
     * doesn't end the action in time; then runs the handler. An action without a handler, or whose
     * handler fails, ends in ERROR.
     */
    suspend fun emitAction(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
        action.retryCount++
        action.retryDate = System.currentTimeMillis() + Action.ACTION_TIMEOUT.inWholeMilliseconds
        try {
            val handler = handlers[action.type] ?: throw UnsupportedFeatureException("Unsupported")
            handler.execute(action, tag, done)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "$tag: could not execute $action")
            action.state = PushStatus.ERROR
            action.errorMessage = e.message ?: e.toString()
        }
        if (action.state == PushStatus.EXECUTED) {
            action.workCompletedDate = System.currentTimeMillis()
        }
    }
}
