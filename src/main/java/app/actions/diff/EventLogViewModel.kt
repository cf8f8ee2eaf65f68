package app.actions.diff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import dao.EventLogDatabase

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
    val stateFlow = InvalidatingPagingSourceFactory(L6.o_2(4, this))

    // Paged events, cached in the view model scope
    @JvmField
    val sharedState = Pager(PagingConfig(20), pagingSourceFactory = stateFlow).flow.cachedIn(viewModelScope)
}
