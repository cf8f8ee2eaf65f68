package compact;

import io.seldezo.companion.model.actions.domain.Action;

/** Hears of a long press on an action's compact card (ActionAdapter with a viewType other than 0). */
public interface CompactActionListener {
    void onActionLongClick(Action action);
}
