package app.ui.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import app.di.ScreenComponent;
import app.ui.bindings.BaseBindingActivity;

import io.seldezo.companion.ui.activities.about.AboutActivity;
import io.seldezo.companion.ui.activities.about.AboutActivity_GeneratedInjector;
import io.seldezo.companion.ui.activities.actiondetails.ActionDetailsActivity;
import io.seldezo.companion.ui.activities.managedconfiguration.ManagedConfigurationActivity;
import io.seldezo.companion.ui.activities.sentfiles.SentFilesActivity;
import io.seldezo.companion.ui.activities.support.SupportActivity;
import io.seldezo.companion.ui.activities.termsandconditions.TermsAndConditionsActivity;

/**
 * Injects a Hilt-style screen once its context is available, before its onCreate goes on; kind
 * names the screen: 0 about, 1 action details, 8 managed configuration, 9 sent files, 10 support,
 * 11 terms and conditions, 12 any screen (BaseBindingActivity). The about screen's fields come from the
 * activity component of the object graph its application holds; the others have no fields to
 * inject and are only marked injected.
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
            case 0: {
                AboutActivity about = (AboutActivity) this.activity;
                if (!about.getInjected()) {
                    about.setInjected(true);
                    if (about.getApplication() instanceof GeneratedComponentManager) {
                        ((AboutActivity_GeneratedInjector) about.generatedComponent()).injectAboutActivity(about);
                    }
                }
                return;
            }
            case 1:
                ((ActionDetailsActivity) this.activity).setInjected(true);
                return;
            case 8:
                ((ManagedConfigurationActivity) this.activity).setInjected(true);
                return;
            case 10:
                ((SupportActivity) this.activity).setInjected(true);
                return;
            case 11:
                ((TermsAndConditionsActivity) this.activity).setInjected(true);
                return;
            case 12: {
                // Every screen: those marked as entry points get their fields from the activity component.
                BaseBindingActivity screen = (BaseBindingActivity) this.activity;
                if (screen.getApplication() instanceof GeneratedComponentManager) {
                    Object component = screen.generatedComponent();
                    if (component instanceof ScreenComponent) {
                        ((ScreenComponent) component).inject(screen);
                    }
                }
                return;
            }
            default:
                ((SentFilesActivity) this.activity).setInjected(true);
                return;
        }
    }
}
