package app.actions.ui;

import android.content.Intent;

import compact.CompactActionListener;

import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.ui.activities.actiondetails.ActionDetailsActivity;
import io.seldezo.companion.ui.activities.sentfiles.SentFilesActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The sent files screen's callbacks, chosen by kind: 1 hands the observed files to the list; any
 * other kind is the cards' callback, which opens an action's details.
 */
public final class ActionHandler implements Function1, CompactActionListener {
    public final SentFilesActivity activity;
    public final int kind;

    public ActionHandler(SentFilesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 1:
                this.activity.adapter.submitList((List) value);
                return Unit.INSTANCE;
            default:
                onActionLongClick((Action) value);
                return Unit.INSTANCE;
        }
    }

    /** Opens the action's details. */
    @Override
    public final void onActionLongClick(Action action) {
        Intent intent = new Intent(this.activity, ActionDetailsActivity.class);
        intent.putExtra(ActionDetailsActivity.EXTRA_ACTION_UUID, action.uuid);
        this.activity.startActivity(intent);
    }
}
