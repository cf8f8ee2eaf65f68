package app.ui.bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.action.ui.ActionItemBinding
import app.flowstate.ItemState
import app.security.ComplianceAdapter

/**
 * A list screen's rows, each an ItemState shown on a card that rowFactory inflates (see bindCard);
 * the card's time shows only when timeStyle shows it.
 */
class BindingAdapter(private val rowFactory: (LayoutInflater, ViewGroup?, Boolean) -> ActionItemBinding) :
    ListAdapter<ItemState, BindingAdapter.CardHolder>(ComplianceAdapter.Contents) {

    class CardHolder(val binding: ActionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(rowFactory(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = holder.binding
        getItem(position).bindCard(card.item, card.title, card.subtitle, card.button, card.menuButton)
        getItem(position).timeStyle.bind(card.time)
    }
}

/**
 * Shows an item on a card: the card's colour, its title, its text
 * (coloured by textColor), its button (buttonStyle) and its second, help button
 * (helpStyle).
 */
fun ItemState.bindCard(card: View, title: TextView, text: TextView, button: View, help: View) {
    cardColor.bind(card)
    this.title.bind(title)
    this.text.bind(text)
    textColor.bind(text)
    buttonStyle.bind(button)
    helpStyle.bind(help)
}
