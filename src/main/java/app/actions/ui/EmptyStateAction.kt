package app.actions.ui

import app.ui.ItemListFragment

/** What goes with an item list's empty icon showing or hiding (BindingAction kind 12). */
class EmptyStateAction(fragment: ItemListFragment, kind: Int, list: List<*>) : () -> Unit {
    override fun invoke() {}
}
