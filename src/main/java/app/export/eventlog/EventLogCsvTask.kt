/*
 * Exports the event log as CSV, reading events from the DAO's paging source in pages of 20 and
 * writing one line per event. Output goes through a UTF-8 buffered writer. Progress is reported as
 * a running row number against database.count(), which size() also returns. CoroutineScope is
 * delegated to the given scope.
 */
package app.export.eventlog

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.paging.PagingSource
import app.eventlog.EventLogDao
import app.export.ExportTask
import app.export.ProgressUpdate
import app.util.DateFormatter
import dates.DateStyle
import io.seldezo.companion.R
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope

class EventLogCsvTask(
    private val context: Context,
    private val scope: CoroutineScope,
    private val database: EventLogDao,
    private val dateFormatter: DateFormatter,
) : ExportTask(context.getString(R.string.uiComponentEventLog), "event-log.csv"), CoroutineScope by scope {

    override suspend fun write(stream: OutputStream, callbacks: (ProgressUpdate) -> Unit) {
        // The writer is flushed but never closed, so the caller's stream stays open; for example,
        // ZipExportTask still has to close its entry.
        val writer = stream.bufferedWriter(Charsets.UTF_8)
        val count = database.count()
        var index = 0L

        // Load the filtered events page by page, 20 at a time
        val pagingSource = database.queryEvents()
        // Paging starts at key 0 and ends when a page has a null nextKey or when load returns
        // something other than a Page.
        var key: Int? = 0
        while (key != null) {
            val result = pagingSource.load(PagingSource.LoadParams.Append(key, 20, false))
            key = if (result is PagingSource.LoadResult.Page) {
                result.forEach {
                    // The timestamp is unquoted; the arguments are joined with commas inside one
                    // quoted field, where a quote is doubled.
                    writer.write(
                        "${dateFormatter.format(it.timestamp, DateStyle.ISO8601)},\"" +
                                "${ContextCompat.getString(context, it.source.code)}\",\"" +
                                "${ContextCompat.getString(context, it.event.code)}\",\"" +
                                "${it.arguments.joinToString(",").replace("\"", "\"\"")}\"\n"
                    )

                    // The index is incremented before the call, so the first row reports 1 and,
                    // with a count of 45, the last row reports 45 of 45.
                    callbacks(ProgressUpdate(fileName, ++index, count))
                }
                result.nextKey
            } else {
                null
            }
        }
        // This is needed because the writer is never closed; without the flush, the rows still in
        // its buffer would not reach the stream.
        writer.flush()
    }

    override suspend fun size(): Long {
        return database.count()
    }
}
