package app.eventlog

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.withTransaction
import app.flowstate.RowCountQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The PagingSource of an EventLogPagingSource: the first load counts the rows and loads a page in
 * one transaction (RowCountQuery), later loads go through EventLogPagingSource.loadPage. When the
 * source's tables change, both are invalidated, and the pager asks for a new one.
 */
class EventLogPages(@JvmField val source: EventLogPagingSource) : PagingSource<Int, EventLogEntry>() {
    init {
        source.invalidationState.observers.add({ invalidate() })
        registerInvalidatedCallback { source.invalidate() }
    }

    override val jumpingSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<Int, EventLogEntry>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventLogEntry> {
        val db = source.database
        return withContext(db.queryExecutor.asCoroutineDispatcher()) {
            source.invalidationTracker.registerIfNecessary(db)
            val itemCount = source.lastInvalidatedVersion.get()
            @Suppress("UNCHECKED_CAST")
            if (itemCount == -1) {
                db.withTransaction(RowCountQuery(source, params, null, 2) as suspend () -> LoadResult<Int, EventLogEntry>)
            } else {
                EventLogPagingSource.loadPage(source, params, itemCount) as LoadResult<Int, EventLogEntry>
            }
        }
    }
}
