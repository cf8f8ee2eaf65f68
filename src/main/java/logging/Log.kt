package logging

import timber.log.Timber

/** Debug log lines built only when written. */
object Log {
    inline fun d(message: () -> String) {
        if (Timber.treeCount > 0) Timber.d(message())
    }
}
