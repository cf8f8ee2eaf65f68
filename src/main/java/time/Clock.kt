package time

/**
 * The clock the event logger stamps its events with, and the log export, the date formatter and
 * the action processing read. kind is the number the object graph builds it with.
 */
class Clock(@JvmField val kind: Int) {
    fun now(): Long = System.currentTimeMillis()
}
