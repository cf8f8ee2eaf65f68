/*
 * Shows the stored filter for each event source as a list of cards. On creation it makes sure a
 * filter exists for every source in EventSources.all. It then observes all stored filters and
 * passes each new list to a FilterEventCallback of kind 0, while the adapter's listener is a
 * FilterEventCallback of kind 1.
 */
package io.seldezo.companion.ui.activities.eventlog.filter

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.ui.bindings.AppBarBindingActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListScreenBinding
import app.eventlog.EventSourceFilter
import app.eventlog.filter.EventSourceFilterAdapter
import app.eventlog.filter.FilterEventCallback
import app.eventlog.filter.EventSourceFilterViewModel
import events.EventSources
import io.seldezo.companion.R
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EventSourceFilterActivity: AppBarBindingActivity() {

	val viewModel: EventSourceFilterViewModel by viewModels()

	private lateinit var binding: ListScreenBinding

	@Inject
	lateinit var adapter: EventSourceFilterAdapter

	// ---------------------------------------------------------------------------------------------

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = inflateBinding(ListScreenBinding::inflate)
		setSupportActionBar(binding.appBar.toolbar)
		setupAppBar(binding)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)

		binding.cards.adapter = adapter
		binding.cards.contentDescription =
			ContextCompat.getString(this, R.string.description_activity_event_filter)

		// The event log screen inserts the same list, so whichever screen opens first, a filter is
		// requested for each source.
		val filters = EventSources.all.map { EventSourceFilter(it) }
		viewModel.viewModelScope.launch {
			viewModel.insertFilters(filters)
		}

		// Observed with this activity as the owner, so updates stop once it is destroyed.
		viewModel.filterDao.getAll().observe(this) {
			FilterEventCallback(this, 0).invoke(it)
		}

		adapter.listener = FilterEventCallback(this, 1)
	}

	override fun onSupportNavigateUp(): Boolean {

		// Up only finishes, going back to whichever screen started this one.
		finish()
		return true
	}

	companion object {
		/** read by FilterEventCallback; carries no value */
		const val NONE = 0
	}
}
