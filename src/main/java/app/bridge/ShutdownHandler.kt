package app.bridge

import app.actions.domain.PushStatus
import app.core.PlatformHolder
import app.platform.ContextModule
import execution.ActionHandler
import io.seldezo.companion.model.actions.domain.Action
import pelrania.bind.bindCvteService

/**
 * The SHUTDOWN handler: shuts the device down through the vendor service. Where the device has
 * none, bindCvteService's UnsupportedFeatureException ends the action in ERROR. kind is the
 * number the object graph builds it with.
 */
class ShutdownHandler(@JvmField val kind: Int, override val platform: ContextModule) : PlatformHolder, ActionHandler {
    override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
        bindCvteService()
        action.state = PushStatus.EXECUTED
    }
}
