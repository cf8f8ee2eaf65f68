package app.eventlog.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.eventlog.EventLogDao
import app.eventlog.EventSourceFilter

class EventLogViewModel(
    @JvmField val database: EventLogDao,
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

    val filterDao: EventLogDao
        get() = database

    /** Loads the events again, so the list follows a changed setting. */
    fun updateEvents() = stateFlow.invalidate()

    suspend fun insertFilters(filters: List<EventSourceFilter>) = database.insertFilters(filters)
}
