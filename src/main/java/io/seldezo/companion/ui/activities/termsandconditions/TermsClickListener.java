package io.seldezo.companion.ui.activities.termsandconditions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.settings.SettingsRepository;

/**
 * The terms screen's clicks, chosen by kind: 0 opens the terms in the app's web view (no browser
 * can open their link); 1 accepts them, keeping "privacy_policy" in the settings the companion
 * screen reads, and closes the screen.
 */
public final class TermsClickListener implements View.OnClickListener {
  public final Activity activity;
  public final int kind;

  public TermsClickListener(Activity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        activity.startActivity(new Intent(activity, TermsAndConditionsWebViewActivity.class));
        break;
      default:
        new SettingsRepository(activity).getSharedPreferences().edit()
            .putBoolean("privacy_policy", true)
            .apply();
        activity.finish();
        break;
    }
  }
}
