package app.messaging

/**
 * The clock the event logger stamps its events with. kind is the number the object graph builds it
 * with.
 */
open class ScopeModule(@JvmField val kind: Int) : messaging.MessageProvider {
    fun now(): Long = System.currentTimeMillis()

    /** [now], as the action worker reads it */
    val currentTime: Long
        get() = now()

    /** [now], as the messaging service reads it */
    fun currentTimeMillis(): Long = now()
}
