package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.seldezo.companion.R;

/**
 * Holds the views of the terms and conditions screen: the terms text and the accept button.
 */
public final class TermsAndConditionsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView termsText;

  public final Button acceptButton;

  public TermsAndConditionsBinding(ConstraintLayout rootView, TextView termsText,
      Button acceptButton) {
    this.rootView = rootView;
    this.termsText = termsText;
    this.acceptButton = acceptButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, then finds each view by ID. Throws NullPointerException naming the
   * first ID that is not found.
   */
  public static TermsAndConditionsBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_terms, null, false);
    int id;
    missingId: {
      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(root, id);
      if (termsText == null) {
        break missingId;
      }
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(root, id);
      if (acceptButton == null) {
        break missingId;
      }
      return new TermsAndConditionsBinding((ConstraintLayout) root, termsText, acceptButton);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
