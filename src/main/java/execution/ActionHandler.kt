package execution

import io.seldezo.companion.model.actions.domain.Action

/** Carries out the actions of one type; the action emitter hands each delivered action to its own. */
interface ActionHandler {
    /**
     * Carries out [action]. Either it ends the action before returning (state EXECUTED, or ERROR
     * with errorCode and errorMessage), and the processor then reports it; or it leaves the action
     * DELIVERED and, once it has ended it, calls [done] with the action and [tag], which reports it.
     * An exception ends the action in ERROR.
     */
    suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit)
}
