package logging

import android.util.Log
import ch.qos.logback.classic.Logger
import timber.log.Timber

/**
 * Hands each Timber call to the logback logger at the matching level.
 */
class LogbackTree(private val logger: Logger) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val text = if (tag != null) "$tag: $message" else message
        when (priority) {
            Log.VERBOSE -> logger.trace(text, t)
            Log.DEBUG -> logger.debug(text, t)
            Log.INFO -> logger.info(text, t)
            Log.WARN -> logger.warn(text, t)
            else -> logger.error(text, t)
        }
    }
}
