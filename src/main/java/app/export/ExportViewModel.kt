package app.export

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.ExportCallback
import app.client.ApiClient
import app.export2.ExportTask
import app.export2.createZipExport
import app.flowstate.FlowStore
import app.flowstate.ItemState
import app.messaging.ExportSettings
import app.storage.FileStorageService
import app.ui.bindings.BindingStyle
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ExportViewModel(
		private val settings: ExportSettings,
		private val storage: FileStorageService,
		private val client: ApiClient
) : ViewModel() {

	val dataSource = FlowStore<Pair<ExportTask, ItemState>>(viewModelScope, emptyList())
	val itemsByKey = LinkedHashMap<ExportTask, ItemState>()

	val isExporting = MutableLiveData<Boolean>()
	val exportResult = MutableLiveData<Any>()
	val progress = MutableLiveData<Int>()

	init {
		// The export is built in the client's scope and awaited in viewModelScope.
		val zipExport = client.scope.async {
			createZipExport(client)
		}
		viewModelScope.launch {
			val zipExport = zipExport.await()
			val rows = zipExport.tasks.map { task ->
				task to ItemState(null).apply {
					backgroundStyle = BindingStyle(task.title)
					textStyle = BindingStyle(task.subtitle)
				}
			}
			// The map keeps the tasks' order, and it is filled before collection starts.
			itemsByKey.putAll(rows)
			dataSource.collectWith(ItemCollector(this@ExportViewModel))
			progress.postValue(0)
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
						val zipExport = client.scope.async {
							createZipExport(client)
						}.await()
						zipExport.write(stream) { progress.postValue(it) }
					} finally {
						isExporting.postValue(false)
						callback.onFinished()
					}
				}
			}
	}
}
