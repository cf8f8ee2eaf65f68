package eventlog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.eventlog.EventLogEntry
import io.seldezo.companion.R
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject

/**
 * The event log's list: per event its time (when shown), its source and its text with its
 * arguments.
 */
class EventLogAdapter @Inject constructor() : PagingDataAdapter<EventLogEntry, EventLogAdapter.Holder>(Diff) {

    /** whether the rows show the time of each event, asked at each bind */
    var showTimestamps: () -> Boolean = { true }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.eventTime)
        val source: TextView = view.findViewById(R.id.eventSource)
        val text: TextView = view.findViewById(R.id.eventText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.event_log_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = getItem(position) ?: return
        holder.time.visibility = if (showTimestamps()) View.VISIBLE else View.GONE
        holder.time.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(Date(entry.timestamp))
        holder.source.setText(entry.source.title)
        val arguments = entry.arguments.filter { it.isNotEmpty() }
        val text = holder.itemView.context.getString(entry.event.code)
        holder.text.text = if (arguments.isEmpty()) text else "$text: ${arguments.joinToString(", ")}"
    }

    private object Diff : DiffUtil.ItemCallback<EventLogEntry>() {
        override fun areItemsTheSame(oldItem: EventLogEntry, newItem: EventLogEntry) = oldItem.id == newItem.id

        // Each load reads its rows anew, so a reload (as the timestamps item asks for) binds every row again.
        override fun areContentsTheSame(oldItem: EventLogEntry, newItem: EventLogEntry) = oldItem === newItem
    }
}
