package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of a configured certificate's card (layout certificate_item), as ItemAdapter finds them;
 * or, with the second constructor, those of an action's compact card, as ActionAdapter finds them:
 * an action card without the file rows, which ActionViewHolder holds as it holds a detailed one.
 */
public final class ActionItemCompactBinding extends ActionItemBinding {
  public TextView alias;

  public TextView principalValue;

  public ImageView toggleIcon;

  public TextView principalLabel;

  public TextView serialValue;

  public TextView serialLabel;

  public TextView statusLabel;

  public TextView statusText;

  public TextView notBeforeValue;

  public TextView notBeforeLabel;

  public ConstraintLayout details;

  public ImageView icon;

  public TextView notAfterValue;

  public TextView notAfterLabel;

  public TextView errorView;

  public TextView actionButton;

  public ActionItemCompactBinding(FrameLayout root, MaterialCardView card, TextView title, TextView alias,
      TextView principalValue, ImageView toggleIcon, TextView principalLabel,
      TextView serialValue, TextView serialLabel, TextView statusLabel, TextView statusText,
      TextView notBeforeValue, TextView notBeforeLabel, ConstraintLayout details, ImageView icon,
      TextView notAfterValue, TextView notAfterLabel, TextView errorView, TextView actionButton) {
    super(root, null, null, null, null, title, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, card);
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

  public ActionItemCompactBinding(FrameLayout root, TextView retryLabel, TextView retryDate,
      TextView creationLabel, TextView creationDate, TextView title, TextView errorMessage,
      ImageView expandIcon, TextView sentLabel, TextView sentDate, TextView receivedLabel,
      TextView receivedDate, TextView lastAttemptLabel, TextView lastAttemptDate,
      TextView statusDescription, LinearLayout detailsLayout, TextView timestamp,
      ImageView statusIcon, MaterialCardView card) {
    super(root, retryLabel, retryDate, creationLabel, creationDate, title, sentLabel, sentDate, errorMessage,
        expandIcon, null, null, null, null, receivedLabel, receivedDate, lastAttemptLabel, lastAttemptDate,
        statusDescription, detailsLayout, timestamp, statusIcon, card);
  }
}
