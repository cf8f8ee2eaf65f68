package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding
import app.flowstate.ItemState

/** The action details screen's rows: a label (title) above its value (text). */
class ActionDetailsAdapter(private val rowFactory: (LayoutInflater, ViewGroup) -> ListItemBinding) :
    ListAdapter<ItemState, ActionDetailsAdapter.RowHolder>(Rows) {

    class RowHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(rowFactory(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = getItem(position)
        row.title.bind(holder.binding.titleView)
        row.text.bind(holder.binding.subtitleView)
    }

    /** A row is the same while its id is; it is drawn anew when its label or value changed. */
    object Rows : DiffUtil.ItemCallback<ItemState>() {
        override fun areItemsTheSame(oldItem: ItemState, newItem: ItemState) = oldItem == newItem

        override fun areContentsTheSame(oldItem: ItemState, newItem: ItemState) =
            oldItem.title == newItem.title && oldItem.text == newItem.text
    }
}
