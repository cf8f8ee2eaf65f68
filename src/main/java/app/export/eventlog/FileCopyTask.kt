/*
 * Copies a file's bytes into the zip stream's current entry in chunks of up to 8192 bytes,
 * reporting the bytes written so far against the file's length after each chunk. Opening and
 * closing the entry is left to the caller.
 */
package app.export.eventlog

import app.export.ProgressUpdate
import java.io.FileInputStream
import java.util.zip.ZipOutputStream

class FileCopyTask(
    private val task: CopyItem,
    private val zipStream: ZipOutputStream,
    private val progress: (ProgressUpdate) -> Unit,
) {

    suspend fun copy()  {
        FileInputStream(task.path).use { input ->
            val buffer = ByteArray(8192)
            val size = task.path.length()
            var length = input.read(buffer)
            var position = 0L

            // read returns -1 at end of file. A 20000-byte file reports 8192, 16384 and then
            // 20000.
            while (length >= 0) {
                zipStream.write(buffer, 0, length)
                position += length
                progress(ProgressUpdate(task.name, position, size))
                length = input.read(buffer)
            }
        }
    }
}
