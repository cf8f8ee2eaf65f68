package app.messaging

/**
 * The clock the event logger stamps its events with. kind is the number the object graph builds it
 * with.
 */
class ScopeModule(@JvmField val kind: Int) {
    fun now(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = now()
}
