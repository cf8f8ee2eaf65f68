package archive

import extraction.ExtractRequest
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Implements a task for extracting an archive into a directory.
 *
 * @constructor
 * Creates a task for extracting `zipFile` to `targetDir`.
 *
 * @property zipFile Archive to extract.
 * @property targetDir Target directory.
 */
class ArchiveExtractTask(
        private val zipFile: File,
        private val targetDir: File
) {
    /**
     * Extracts the archive into the directory `targetDir`.
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    suspend fun run() {
        // The extraction runs in the caller's own context with no dispatcher switch, so its
        // blocking file I/O happens on the caller's dispatcher.
        withContext(coroutineContext) {
            ArchiveExtractor(ExtractRequest(zipFile, targetDir)).extract()
        }
    }
}
