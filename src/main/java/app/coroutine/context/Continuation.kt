package app.coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * Receives the value or failure of a suspension point and resumes the coroutine.
 */
interface Continuation<in T> {

    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    public val context: CoroutineContext

    /**
     * Resumes the execution of the corresponding coroutine passing a successful or failed [result] as the
     * return value of the last suspension point.
     */
    public fun resumeWith(result: Result<T>)
}
