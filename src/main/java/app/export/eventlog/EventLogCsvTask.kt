package app.export.eventlog

import android.content.Context
import androidx.paging.PagingSource
import app.export2.ExportTask
import app.export2.ProgressUpdate
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import o0.N0_2

class EventLogCsvTask(
    private val context: Context,
    private val scope: CoroutineScope,
    private val database: EventLogDatabase,
    private val dateFormatter: DateFormatter,
) : ExportTask(context.getString(R.string.uiComponentEventLog), "event-log.csv"), CoroutineScope by scope {

    override suspend fun write(stream: OutputStream, callbacks: (ProgressUpdate) -> Unit) {
        val writer = stream.bufferedWriter(Charsets.UTF_8)
        val count = database.count()
        var index = 0L

        // Load the filtered events page by page, 20 at a time
        val pagingSource = database.queryEvents()
        // Starts at key 0; stops when nextKey is null or load returns anything but a Page.
        var key: Int? = 0
        while (key != null) {
            val result = pagingSource.load(N0_2(20, key))
            key = if (result is PagingSource.LoadResult.Page) {
                result.forEach {
                    // The timestamp is unquoted; the arguments are joined with commas inside one
                    // quoted field.
                    writer.write(
                        "${dateFormatter.format(it.timestamp, DateStyle.ISO8601)},\"" +
                                "${F.c_2.d(context, it.source.code)}\",\"" +
                                "${F.c_2.d(context, it.event.code)}\",\"" +
                                "${it.arguments.joinToString(",")}\"\n"
                    )

                    // Counts written rows against the count read once before paging.
                    callbacks(ProgressUpdate(fileName, ++index, count))
                }
                result.nextKey
            } else {
                null
            }
        }
        // Flushes without closing, so the caller's stream stays open for later writes.
        writer.flush()
    }

    override suspend fun size(): Long {
        return database.count()
    }
}
