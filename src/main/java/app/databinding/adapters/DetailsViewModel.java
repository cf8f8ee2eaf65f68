package app.databinding.adapters;

import app.flowstate.ItemState;

/** The details screen's view model as ItemUpdateSuspend's kind 0 reads it: its status row. */
public final class DetailsViewModel {
    public ItemState statusItem;
}
