package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of a configured certificate's card (layout certificate_item), as ItemAdapter finds them;
 * or, with the second constructor, those of an action's compact card, as ActionAdapter finds them.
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

  // an action's compact card
  public TextView retryLabel, retryDate, creationLabel, creationDate, errorMessage;
  public ImageView expandIcon;
  public TextView sentLabel, sentDate, receivedLabel, receivedDate, lastAttemptLabel, lastAttemptDate, statusDescription;
  public LinearLayout detailsLayout;
  public TextView timestamp;
  public ImageView statusIcon;

  public ActionItemCompactBinding(FrameLayout root, TextView retryLabel, TextView retryDate,
      TextView creationLabel, TextView creationDate, TextView title, TextView errorMessage,
      ImageView expandIcon, TextView sentLabel, TextView sentDate, TextView receivedLabel,
      TextView receivedDate, TextView lastAttemptLabel, TextView lastAttemptDate,
      TextView statusDescription, LinearLayout detailsLayout, TextView timestamp,
      ImageView statusIcon, MaterialCardView card) {
    this(root, card, title, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    this.retryLabel = retryLabel;
    this.retryDate = retryDate;
    this.creationLabel = creationLabel;
    this.creationDate = creationDate;
    this.errorMessage = errorMessage;
    this.expandIcon = expandIcon;
    this.sentLabel = sentLabel;
    this.sentDate = sentDate;
    this.receivedLabel = receivedLabel;
    this.receivedDate = receivedDate;
    this.lastAttemptLabel = lastAttemptLabel;
    this.lastAttemptDate = lastAttemptDate;
    this.statusDescription = statusDescription;
    this.detailsLayout = detailsLayout;
    this.timestamp = timestamp;
    this.statusIcon = statusIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
