package app.ui;

import app.databinding.ListItemBinding;

/**
 * A list fragment as BindingAction kind 12 reads it; no screen has one.
 */
public final class ItemListFragment {
    public ListItemBinding binding;
}
