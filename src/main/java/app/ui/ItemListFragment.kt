package app.ui

import app.databinding.ListItemBinding

/** An item list as BindingAction kind 12 reads it; no screen has one. */
class ItemListFragment {
    @JvmField
    var binding: ListItemBinding? = null
}
