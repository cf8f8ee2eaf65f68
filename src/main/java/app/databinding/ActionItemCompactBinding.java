package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of a configured certificate's card (layout certificate_item), as ItemAdapter finds them.
 */
public final class ActionItemCompactBinding implements ViewBinding {
  public final FrameLayout root;

  public final MaterialCardView card;

  public final TextView title;

  public final TextView alias;

  public final TextView principalValue;

  public final ImageView toggleIcon;

  public final TextView principalLabel;

  public final TextView serialValue;

  public final TextView serialLabel;

  public final TextView statusLabel;

  public final TextView statusText;

  public final TextView notBeforeValue;

  public final TextView notBeforeLabel;

  public final ConstraintLayout details;

  public final ImageView icon;

  public final TextView notAfterValue;

  public final TextView notAfterLabel;

  public final TextView errorView;

  public final TextView actionButton;

  public ActionItemCompactBinding(FrameLayout root, MaterialCardView card, TextView title, TextView alias,
      TextView principalValue, ImageView toggleIcon, TextView principalLabel,
      TextView serialValue, TextView serialLabel, TextView statusLabel, TextView statusText,
      TextView notBeforeValue, TextView notBeforeLabel, ConstraintLayout details, ImageView icon,
      TextView notAfterValue, TextView notAfterLabel, TextView errorView, TextView actionButton) {
    this.root = root;
    this.card = card;
    this.title = title;
    this.alias = alias;
    this.principalValue = principalValue;
    this.toggleIcon = toggleIcon;
    this.principalLabel = principalLabel;
    this.serialValue = serialValue;
    this.serialLabel = serialLabel;
    this.statusLabel = statusLabel;
    this.statusText = statusText;
    this.notBeforeValue = notBeforeValue;
    this.notBeforeLabel = notBeforeLabel;
    this.details = details;
    this.icon = icon;
    this.notAfterValue = notAfterValue;
    this.notAfterLabel = notAfterLabel;
    this.errorView = errorView;
    this.actionButton = actionButton;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
