package archive

import extraction.ExtractRequest
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.coroutineContext

/**
 * Implements an extractor for ZIP archives.
 *
 * @constructor
 * Creates an archive extractor that extracts the archive described by `request` into its
 * target directory.
 *
 * @property request Information about the ZIP archive that should be extracted.
 */
internal class ArchiveExtractor(
        private val request: ExtractRequest
) {
    /**
     * Extracts the archive into the target directory.
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    suspend fun extract() {
        withContext(coroutineContext) {
            val zipFile = request.zipFile

            Timber.d("Extract archive $zipFile")

            // determine the target directory
            val targetDir = if (request.targetDir.isFile) {
                // When the target path is an existing file, a directory built from its parent and
                // name is used instead. A file without a parent is rejected.
                targetDirectory(request.targetDir.parentFile ?: throw IOException("${request.targetDir} is a file"), request.targetDir.name)
            } else {
                request.targetDir
            }

            // create the directory if it does not exist
            if (!targetDir.isDirectory && !targetDir.mkdirs()) {
                // mkdirs returns false for an existing directory, which is why isDirectory is
                // tested first.
                throw IOException("$targetDir does not exist and could not be created")
            }

            Timber.d("Extract archive $zipFile to $targetDir")

            // open file and zip
            BufferedInputStream(FileInputStream(zipFile), DEFAULT_BUFFER_SIZE).use { bufferedStream ->
                ZipInputStream(bufferedStream).use { zipStream ->
                    var entry = zipStream.nextEntry

                    // iterate over all entries
                    while (entry != null) {
                        // extract current entry
                        request.extractEntry(entry, targetDir, zipStream)

                        // nextEntry closes the current entry before advancing, and returns null at
                        // the end of the archive.
                        entry = zipStream.nextEntry
                    }
                }
            }

            // Both streams have been closed by use at this point, even after an entry failed.
            Timber.d("Extracted archive %s", zipFile)
        }
    }
}
