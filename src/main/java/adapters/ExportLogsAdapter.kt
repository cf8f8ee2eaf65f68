package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.export.ExportTask
import app.flowstate.ItemState
import databinding.ExportLogItemBinding

/** The parts of the log export, a row each: its title and, under it, its name in the export. */
class ExportLogsAdapter(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ExportLogItemBinding,
) : RecyclerView.Adapter<ExportLogsAdapter.Holder>() {

    class Holder(val binding: ExportLogItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var rows: List<Pair<ExportTask, ItemState>> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun supplyState(rows: List<Pair<ExportTask, ItemState>>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val state = rows[position].second
        state.title.bind(holder.binding.title)
        state.text.bind(holder.binding.subtitle)
    }
}
