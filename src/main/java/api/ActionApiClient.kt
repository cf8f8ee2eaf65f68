package api

import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.ActionDto

/** The action client as the Java code names it; ActionRemoteClient implements it. */
interface ActionApiClient {
    /** The oldest pending action on the server, or null. */
    suspend fun fetchActions(tag: String): ActionDto?

    /** Reports the action's state and gives back the action as the server leaves it. */
    suspend fun sendAction(tag: String, action: Action): Action
}
