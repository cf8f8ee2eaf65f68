package logging

import timber.log.Timber

/** Log lines of the scheduling and sending code, written through Timber. */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    /** [args] fill the message's format specifiers; without any, the message is written as it is. */
    fun error(message: String, args: Array<Any> = emptyArray(), throwable: Throwable? = null) =
        Timber.e(throwable, message, *args)
}
