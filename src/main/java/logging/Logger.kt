package logging

import timber.log.Timber

/** The app's log, over Timber: the find-my-device worker, the action scheduler and the status-update retrier write to it. */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun error(message: String, args: Array<Any> = emptyArray(), throwable: Throwable? = null) =
        Timber.e(throwable, message, *args)
}
