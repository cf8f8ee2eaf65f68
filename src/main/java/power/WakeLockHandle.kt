package power

import android.os.PowerManager
import kotlin.time.TimeSource
import logging.Log

/** Releases a wake lock when closed, and logs how long it was held. */
class WakeLockHandle(private val wakeLock: PowerManager.WakeLock) : AutoCloseable {
    /** when the lock was taken: the first read of it */
    val acquiredAt by lazy { TimeSource.Monotonic.markNow() }

    override fun close() {
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
        Log.d { "Released wakelock after ${acquiredAt.elapsedNow()}" }
    }
}
