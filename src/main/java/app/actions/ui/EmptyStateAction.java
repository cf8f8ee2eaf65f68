package app.actions.ui;

import app.ui.ItemListFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What goes with showing or hiding an item list's empty icon (BindingAction kind 12).
 */
public final class EmptyStateAction implements Function0<Unit> {
    public EmptyStateAction(ItemListFragment fragment, int kind, List list) {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
