/*
 * Shows the recent event log as a list of cards, with menu items to open the source filter screen,
 * toggle timestamps and purge the log. onCreate gives the list the injected adapter and starts the
 * observe action in the activity's lifecycle scope. It also seeds one filter per known event
 * source through the view model and rebuilds the menu whenever the filter count changes. The
 * menu's check mark and the adapter both read showTimestamps from the view model, so a toggle
 * changes that one value and then refreshes the events.
 */
package io.seldezo.companion.ui.activities.eventlog

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.bindings.AppBarBindingActivity
import app.ui.bindings.BindingAction
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListScreenBinding
import app.eventlog.EventSourceFilter
import eventlog.EventLogAdapter
import app.eventlog.ui.ClearEventLogAction
import app.eventlog.ui.EventLogObserveAction
import app.eventlog.ui.EventLogViewModel
import events.EventSources
import io.seldezo.companion.R
import io.seldezo.companion.ui.activities.eventlog.filter.EventSourceFilterActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EventLogActivity: AppBarBindingActivity() {

	val viewModel: EventLogViewModel by viewModels()

	lateinit var binding: ListScreenBinding

	@Inject
	lateinit var adapter: EventLogAdapter

	// ---------------------------------------------------------------------------------------------

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = inflateBinding(ListScreenBinding::inflate)
		setSupportActionBar(binding.appBar.toolbar)
		setupAppBar(binding)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)

		binding.subtitleView.setText(R.string.subtitle_event_log_recent)
		binding.titleView.setText(R.string.title_event_log)

		binding.cards.adapter = adapter
		binding.cards.contentDescription =
			ContextCompat.getString(this, R.string.description_activity_event_logs)

		// The adapter gets a bound reference to the property rather than a copy of its value, so a
		// later toggle from the menu is seen without assigning again.
		adapter.showTimestamps = viewModel::showTimestamps
		lifecycleScope.launch {
			EventLogObserveAction(this@EventLogActivity).observe()
		}

		val filters = EventSources.all.map { EventSourceFilter(it) }
		// Launched in the view model's scope rather than the activity's, so the insert is not
		// cancelled when the activity is destroyed, for instance on rotation.
		viewModel.viewModelScope.launch {
			viewModel.insertFilters(filters)
		}

		// Each change of the count calls invalidateOptionsMenu, which makes the framework call
		// onCreateOptionsMenu again.
		viewModel.filterDao.getCount().observe(this) {
			invalidateOptionsMenu()
			// With no event to show, the empty layout says so.
			BindingAction(6, this).invoke(it)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {

		menuInflater.inflate(R.menu.activity_event_log, menu)
		// The menu is rebuilt on each invalidation, so the check mark is read from the view model
		// every time instead of being kept in the item.
		menu.findItem(R.id.menu_timestamps).isChecked = viewModel.showTimestamps
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		var handled = true

		when (item.itemId) {
			android.R.id.home -> finish()
			R.id.menu_filter -> startActivity(Intent(this, EventSourceFilterActivity::class.java))
			R.id.menu_timestamps -> {
				// Flip the value, refresh the list, then mirror the new value into the check mark;
				// for example false becomes true and the item shows as checked.
				viewModel.showTimestamps = !viewModel.showTimestamps
				viewModel.updateEvents()
				item.isChecked = viewModel.showTimestamps
			}
			R.id.menu_purge -> {
				// The purge runs in the view model's scope, so leaving the screen does not cancel
				// it halfway.
				viewModel.viewModelScope.launch {
					ClearEventLogAction(viewModel).clear()
				}
			}
			else -> handled = false
		}

		// Returning false for an unknown id lets the framework keep dispatching the item.
		return handled
	}

	override fun onSupportNavigateUp(): Boolean {

		// Up only finishes this screen, as the home item does, instead of building a parent task.
		finish()
		return true
	}

	companion object {
		/** Read, and left unused, by BindingAction kind 6. */
		const val NONE = 0
	}
}
