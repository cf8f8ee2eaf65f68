package app.security

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.flowstate.ItemState
import app.ui.bindings.bindCard
import io.seldezo.companion.R

/**
 * The compliance board's cards, each an ItemState's styles bound to a card (see ComplianceViewModel;
 * helpStyle is the card's help button).
 */
class ComplianceAdapter : ListAdapter<ItemState, ComplianceAdapter.CardHolder>(Contents) {

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.complianceTitle)
        val text: TextView = view.findViewById(R.id.complianceText)
        val button: Button = view.findViewById(R.id.complianceButton)
        val help: Button = view.findViewById(R.id.complianceHelp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.compliance_item, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        getItem(position).bindCard(holder.itemView, holder.title, holder.text, holder.button, holder.help)
    }

    /** A card is the same while its id is; it is drawn anew when one of the styles it shows changed. */
    object Contents : DiffUtil.ItemCallback<ItemState>() {
        override fun areItemsTheSame(oldItem: ItemState, newItem: ItemState) = oldItem == newItem

        override fun areContentsTheSame(oldItem: ItemState, newItem: ItemState) =
            oldItem.cardColor == newItem.cardColor && oldItem.title == newItem.title &&
                oldItem.text == newItem.text && oldItem.textColor == newItem.textColor &&
                oldItem.buttonStyle == newItem.buttonStyle && oldItem.helpStyle == newItem.helpStyle
    }
}
