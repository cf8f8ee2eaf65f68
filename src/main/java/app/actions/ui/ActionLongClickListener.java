/*
 * Forwards a long press on an action card to the owning adapter's clickCallbacks, passing the
 * Action captured when the card was bound. The mode, fixed at bind time, decides which callback
 * type clickCallbacks is cast to.
 */
package app.actions.ui;

import android.view.View;

import compact.CompactActionListener;

import io.seldezo.companion.model.actions.domain.Action;

import androidx.recyclerview.widget.ListAdapter;

public final class ActionLongClickListener implements View.OnLongClickListener {
    // 0 for the detailed list, anything else for the compact list
    public final int mode;
    /**
     * Both branches cast this to ActionAdapter, so any other ListAdapter subtype throws ClassCastException
     * on the first long press.
     */
    public final ListAdapter owner;
    public final Action action;
    public ActionLongClickListener(ListAdapter adapter, Action item, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.action = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches return true only when a callback is set. With no callback they return
        // false, which leaves the long press unconsumed.
        switch (mode) {
            case 0:
                ActionAdapter actionAdapter = (ActionAdapter) owner;
                ActionHandler handler = (ActionHandler) actionAdapter.clickCallbacks;
                boolean consumed = false;

                if (handler != null) {
                    handler.onActionLongClick(action);
                    consumed = true;
                }

                return consumed;
            default:
                ActionAdapter compactAdapter = (ActionAdapter) owner;
                CompactActionListener listener = (CompactActionListener) compactAdapter.clickCallbacks;
                boolean compactConsumed = false;

                if (listener != null) {
                    listener.onActionLongClick(action);
                    compactConsumed = true;
                }

                return compactConsumed;
        }
    }
}
