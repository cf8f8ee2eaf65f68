package app.eventlog

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource

/**
 * The event log's DAO: the EventLog rows and the EventSourceFilter rows that hide a source's rows.
 */
interface EventLogDao {
    suspend fun insert(entry: EventLogEntry)

    suspend fun insertEvents(events: List<EventLogEntry>)

    /** Deletes every event; the filters stay. */
    suspend fun clearEvents()

    /** the number of events of visible sources */
    suspend fun count(): Long

    /** the events of visible sources, newest first */
    fun queryEvents(): PagingSource<Int, EventLogEntry>

    /** Adds a filter for each source that has none; existing filters are kept as they are. */
    suspend fun insertFilters(filters: List<EventSourceFilter>)

    suspend fun update(filter: EventSourceFilter)

    fun getAll(): LiveData<List<EventSourceFilter>>

    /** the number of events, or null when none can be counted */
    fun getCount(): LiveData<Int?>
}
