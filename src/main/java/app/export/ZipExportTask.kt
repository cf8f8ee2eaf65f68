/*
 * Writes each child export into its own zip entry named by that child's fileName and reports
 * progress for the archive as a whole. The total is the sum of every child's size(), taken before
 * any entry is written. Each child's running progress is turned into a running total for the whole
 * archive. A final one-of-one update follows once the archive is closed.
 */
package app.export

import android.content.Context
import io.seldezo.companion.R
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipExportTask(private val context: Context, val tasks: ArrayList<ExportTask>) : ExportTask("", "") {

    override suspend fun write(
        stream: OutputStream,
        callbacks: (ProgressUpdate) -> Unit
    ) {
        // The children's size() values must use the same units as the progress they report, for
        // example rows for EventLogCsvTask.
        val size = tasks.fold(0L) { acc, exportTask -> acc + exportTask.size() }
        ZipOutputStream(stream).use { zipStream ->
            var archiveProgress = 0L

            for (task in tasks) {
                zipStream.putNextEntry(ZipEntry(task.fileName))
                // This is reset for each entry because a child's updates count up from zero within
                // its own entry.
                var archiveTaskChildSize = 0L
                task.write(zipStream) { update ->
                    // Map the entry's own progress onto the progress of the whole archive
                    archiveProgress += update.current - archiveTaskChildSize
                    // If a child reports 10 and then 25, the archive total grows by 10 and then by
                    // 15, because only the change since the child's last value is added.
                    archiveTaskChildSize = update.current
                    callbacks(ProgressUpdate(update.name, archiveProgress, size))
                }
                // The entry must be closed before the next putNextEntry, so that each child's
                // bytes stay inside its own entry.
                zipStream.closeEntry()
            }
        }

        // This is sent after use has closed the zip stream, which also closes the stream passed
        // in, and it signals completion as 1 of 1.
        callbacks(
            ProgressUpdate(
                context.getString(R.string.svc_app_data_archiving),
                1,
                1
            )
        )
    }

    override suspend fun size(): Long = 0
}
