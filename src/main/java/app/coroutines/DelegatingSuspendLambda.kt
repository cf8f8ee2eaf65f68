package app.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * Binds [argument] to [delegate], giving a block that can be run in a coroutine scope.
 */
fun <T, R> delegatingSuspendLambda(delegate: suspend (T) -> R, argument: T): suspend CoroutineScope.() -> R = {
    delegate(argument)
}
