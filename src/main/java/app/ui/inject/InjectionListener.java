package app.ui.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.seldezo.companion.ui.activities.actiondetails.ActionDetailsActivity;
import io.seldezo.companion.ui.activities.sentfiles.SentFilesActivity;
import io.seldezo.companion.ui.activities.termsandconditions.TermsAndConditionsActivity;

/**
 * Injects a Hilt-style screen once its context is available, before its onCreate goes on; kind
 * names the screen: 1 action details, 9 sent files, 11 terms and conditions. None has fields to
 * inject, so each is only marked injected.
 */
public final class InjectionListener implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;

    public InjectionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 1:
                ((ActionDetailsActivity) this.activity).setInjected(true);
                return;
            case 11:
                ((TermsAndConditionsActivity) this.activity).setInjected(true);
                return;
            default:
                ((SentFilesActivity) this.activity).setInjected(true);
                return;
        }
    }
}
