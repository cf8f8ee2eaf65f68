// Stand-in for androidx.room:room-paging's ThreadSafeInvalidationObserver (room-paging is not served
// here): an InvalidationTracker observer of the given tables, registered once with the database,
// that calls onInvalidated when one of them changes.
package androidx.room.paging.util

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.atomic.AtomicBoolean

class ThreadSafeInvalidationObserver(
    tables: Array<out String>,
    val onInvalidated: () -> Unit,
) : InvalidationTracker.Observer(tables) {
    private val registered = AtomicBoolean(false)

    override fun onInvalidated(tables: Set<String>) {
        onInvalidated()
    }

    fun registerIfNecessary(db: RoomDatabase) {
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addWeakObserver(this)
        }
    }
}
