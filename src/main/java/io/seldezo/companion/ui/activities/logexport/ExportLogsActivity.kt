/*
 * Exports logs as a zip file to a location the user picks through the system document creator. The
 * adapter renders the options from browseLiveData. The export menu item's enabled state follows
 * the view model's exportable pair and busy flag, and choosing that item opens
 * ACTION_CREATE_DOCUMENT. When a document is created, its Uri goes to onExportTargetReady, and
 * progress, status text and toast messages come back through LiveData observed here.
 */
package io.seldezo.companion.ui.activities.logexport

import adapters.ExportLogsAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.view.MenuProvider
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.ui.bindings.BaseBindingActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ExportLogItemBinding
import app.databinding.RecyclerScreenBinding
import io.seldezo.companion.R
import kotlinx.coroutines.launch
import app.export.ExportViewModel

@AndroidEntryPoint
class ExportLogsActivity: BaseBindingActivity() {

	private val viewModel: ExportViewModel by viewModels()

	lateinit var binding: RecyclerScreenBinding

	/**
	 * Registered in onCreate, since result launchers must be registered before the activity is
	 * started.
	 */
	private lateinit var createDocumentResult: ActivityResultLauncher<Intent>

	private val adapter = ExportLogsAdapter(ExportLogItemBinding::inflate)

	/**
	 * Stays null until the menu is created; until then the observers below change nothing.
	 */
	private var exportMenuItem: MenuItem? = null

	// ---------------------------------------------------------------------------------------------

	override fun onCreate(savedInstanceState: Bundle?) {

		// Called before super.onCreate, so the window draws behind transparent system bars from
		// the start; that is why the list needs the top padding below.
		enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))

		super.onCreate(savedInstanceState)

		binding = inflateBinding(RecyclerScreenBinding::inflate)
		setSupportActionBar(binding.appBar.toolbar)
		addMenuProvider(object: MenuProvider {
			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
			// The provider adds no items and routes every selection to onOptionsItemSelected.
			override fun onMenuItemSelected(menuItem: MenuItem) = onOptionsItemSelected(menuItem)
		})

		// Keep the list below the app bar whenever its layout changes
		binding.appBar.root.viewTreeObserver.addOnGlobalLayoutListener {
			binding.recyclerView.updatePadding(top = binding.appBar.root.height)
		}

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)

		binding.recyclerView.adapter = adapter

		createDocumentResult =
			registerForActivityResult(StartActivityForResult()) { result ->

				when (result.resultCode) {
					// Only RESULT_OK starts the export, so a cancelled picker leaves everything
					// unchanged; the chosen document's Uri, which may be null, is passed on from a
					// coroutine.
					RESULT_OK -> {
						lifecycleScope.launch {
							viewModel.onExportTargetReady(result.data?.data)
						}
					}
				}
			}

		viewModel.exportableLiveData.observe(this) { pair ->
			exportMenuItem?.isEnabled = pair.first != null && pair.second != null
		}

		// Enabled only when the view model is not busy and both parts of the pair are non-null;
		// for example busy false with a pair of (value, null) disables it, and so does a missing
		// pair.
		viewModel.busyLiveData.observe(this) { busy ->
			exportMenuItem?.isEnabled = !busy && viewModel.exportableLiveData.value?.let { it.first != null && it.second != null } == true
		}

		// The export's progress: the part being written and the share done.
		viewModel.exportResult.observe(this) { binding.statusView.text = it.toString() }
		viewModel.progress.observe(this) { binding.progressBar.progress = it }

		// Each message goes through consume before it is shown as a long toast.
		viewModel.messageLiveData.observe(this) { message ->
			message.consume { messageId ->
				Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
			}
		}
	}

	override fun onResume() {

		super.onResume()

		// the last resume's observer goes first, so each list is supplied once
		viewModel.browseLiveData.removeObservers(this)
		viewModel.browseLiveData.observe(this) { options ->
			adapter.supplyState(options)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {

		menuInflater.inflate(R.menu.activity_export_logs, menu)
		// Kept so that the observers can enable or disable export later.
		exportMenuItem = menu.findItem(R.id.export)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		var handled = true

		when (item.itemId) {
			android.R.id.home -> finish()
			R.id.export -> {
				// The system picker asks where to create an openable zip and suggests
				// exportFileName as its name; the outcome arrives in the createDocumentResult
				// callback.
				createDocumentResult.launch(
					Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
						addCategory(Intent.CATEGORY_OPENABLE)
						type = "application/zip"
						putExtra(Intent.EXTRA_TITLE, viewModel.exportFileName)
					}
				)
			}
			else -> handled = false
		}

		return handled
	}

	override fun onSupportNavigateUp(): Boolean {

		// Up finishes the screen, just as the home item does.
		finish()
		return true
	}
}
