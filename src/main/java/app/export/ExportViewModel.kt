package app.export

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ExportCallback
import app.exporter.ExportManager
import app.flowstate.FlowStore
import app.flowstate.ItemState
import time.Clock
import app.ui.bindings.BindingAction
import app.ui.items.StringItem
import app.util.DateFormatter
import dates.DateStyle
import io.seldezo.companion.R
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ExportViewModel(
		private val clock: Clock,
		private val dateFormatter: DateFormatter,
		private val exportManager: ExportManager
) : ViewModel() {

	val dataSource = FlowStore<Pair<ExportTask, ItemState>>(viewModelScope, emptyList())
	val itemsByKey = LinkedHashMap<ExportTask, ItemState>()

	val isExporting = MutableLiveData<Boolean>()
	@JvmField val exportResult = MutableLiveData<Any>()
	@JvmField val progress = MutableLiveData<Int>()

	// What the export screen follows: the parts in the export, whether it can start (once the
	// export and its parts are known), whether it runs, and the messages to show once.
	val browseLiveData: LiveData<List<Pair<ExportTask, ItemState>>> = dataSource.items.asLiveData()
	val exportableLiveData = MutableLiveData<Pair<ZipExportTask?, List<ExportTask>?>>()
	val busyLiveData: LiveData<Boolean>
		get() = isExporting
	val messageLiveData = MutableLiveData<ConsumableMessage>()

	/** The name first offered for the document: the time of the export. */
	val exportFileName: String
		get() = "logs-${dateFormatter.format(clock.now(), DateStyle.ISO8601)}.zip"

	init {
		// The export is built in the export manager's scope and awaited in viewModelScope.
		val zipExport = exportManager.coroutineScope.async {
			createZipExport(exportManager)
		}
		viewModelScope.launch {
			val zipExport = zipExport.await()
			val rows = zipExport.tasks.map { task ->
				task to ItemState(null).apply {
					title = StringItem(task.title)
					text = StringItem(task.subtitle)
				}
			}
			// The map keeps the tasks' order, and it is filled before collection starts.
			itemsByKey.putAll(rows)
			dataSource.collectWith { itemsByKey.toList() }
			progress.postValue(0)
			exportableLiveData.postValue(zipExport to zipExport.tasks)
		}
	}

	/** The user created the document (uri), or chose none (null): then nothing is written. */
	fun onExportTargetReady(uri: Uri?) {
		if (uri == null) return
		exportToUri(exportManager.context, uri) {
			messageLiveData.postValue(ConsumableMessage(R.string.export_logs_finished))
		}
	}

	@Throws(FileNotFoundException::class)
	fun exportToUri(context: Context, uri: Uri, callback: ExportCallback) {
		isExporting.postValue(true)
		(context.contentResolver.openOutputStream(uri)
			?: throw IllegalStateException("Could not write to $uri"))
			.let { if (it is BufferedOutputStream) it else BufferedOutputStream(it, 8 * 1024) }
			.also { stream ->
				viewModelScope.launch {
					try {
						// Each export builds a fresh zip export rather than reusing the one from
						// init.
						val zipExport = exportManager.coroutineScope.async {
							createZipExport(exportManager)
						}.await()
						zipExport.write(stream, BindingAction(7, this@ExportViewModel)::invoke)
					} finally {
						isExporting.postValue(false)
						callback.onFinished()
					}
				}
			}
	}
}
