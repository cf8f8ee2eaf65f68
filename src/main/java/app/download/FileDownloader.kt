package app.download

import app.actions.domain.PushStatus
import app.device.api.ManagedApiClient
import app.files.FileCache
import archive.ArchiveExtractTask
import execution.ActionHandler
import io.seldezo.companion.model.actions.domain.Action
import io.seldezo.companion.model.actions.domain.OpenFileAction
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The OPEN_FILE handler: downloads the action's file into its directory and, unless the action
 * says not to, unpacks it there.
 */
class FileDownloader(private val fileCache: FileCache, private val apiService: ManagedApiClient) : ActionHandler {
    override suspend fun execute(action: Action, tag: String, done: suspend (Action, String) -> Unit) {
        val details = action.details as OpenFileAction
        val resource = details.file ?: throw IOException("The action names no file")
        val response = apiService.downloadFile(resource.link ?: throw IOException("The file has no link"))!!
        val body = response.body() ?: throw IOException("Download failed: ${response.code()}")
        val directory = fileCache.directory(details.directory, details.absolute)
        val file = File(directory, resource.name ?: resource.link.substringAfterLast('/'))
        withContext(Dispatchers.IO) {
            directory.mkdirs()
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            if (details.unzip) {
                ArchiveExtractTask(file, directory).run()
            }
        }
        action.state = PushStatus.EXECUTED
    }
}
