package app.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The compliance board's cards: it starts as initial and becomes what each submitted load gives.
 * Each load's cards are handed on, also when they equal the last ones by id.
 */
class SourceMerger<T>(private val scope: CoroutineScope, initial: List<T>) {

    private val state = MutableLiveData(initial)

    val items: LiveData<List<T>>
        get() = state

    /** Replaces the cards with those the load gives, in the merger's scope. */
    fun submit(load: suspend () -> List<T>) {
        scope.launch { state.value = load() }
    }
}
