package app.actions.diff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import dao.EventLogDatabase
import androidx.paging.PagingData
import androidx.paging.map
import app.eventlog.EventSourceFilter
import eventlog.EventLogRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EventLogViewModel(
    @JvmField val database: EventLogDatabase,
) : ViewModel() {
    @JvmField
    var sw: Boolean = true

    /**
     * Pager calls this factory again on every invalidation, so each generation gets a fresh
     * source.
     */
    @JvmField
    val stateFlow = InvalidatingPagingSourceFactory { database.queryEvents() }

    // Paged events, cached in the view model scope
    @JvmField
    val sharedState = Pager(PagingConfig(20), pagingSourceFactory = stateFlow).flow.cachedIn(viewModelScope)

    /** whether the list shows the time of each event */
    var showTimestamps: Boolean
        get() = sw
        set(value) {
            sw = value
        }

    /** The paged events as the list shows them, each with the timestamp setting of its load. */
    val events: Flow<PagingData<EventLogRow>> =
        sharedState.map { events -> showTimestamps.let { show -> events.map { EventLogRow(it, show) } } }

    val filterDao: EventLogDatabase
        get() = database

    /** Loads the events again, so the list follows a changed setting. */
    fun updateEvents() = stateFlow.invalidate()

    suspend fun insertFilters(filters: List<EventSourceFilter>) = database.insertFilters(filters)

    suspend fun clearEvents() = database.clearEvents()
}
