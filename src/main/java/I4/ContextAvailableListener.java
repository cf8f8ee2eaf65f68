package I4;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.seldezo.companion.ui.activities.sentfiles.SentFilesActivity;
import io.seldezo.companion.ui.activities.termsandconditions.TermsAndConditionsActivity;

/**
 * An activity's member injection, run once its context is available; kind names the activity
 * (9 the sent files screen, 11 the terms screen). Neither has members to inject, so each is only
 * marked injected.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
  public final Object activity;
  public final int kind;

  public ContextAvailableListener(Object activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void onContextAvailable(Context context) {
    switch (kind) {
      case 9:
        ((SentFilesActivity) activity).setInjected(true);
        break;
      case 11:
        TermsAndConditionsActivity terms = (TermsAndConditionsActivity) activity;
        if (!terms.getInjected()) {
          terms.setInjected(true);
        }
        break;
    }
  }
}
