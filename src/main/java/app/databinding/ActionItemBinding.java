package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of an action's detailed card (layout action_item), as ActionAdapter finds them: the
 * status and title, and the detail rows shown while the card is expanded.
 */
public class ActionItemBinding implements ViewBinding {
  public final FrameLayout root;

  public final TextView retryLabel;

  public final TextView retryDate;

  public final TextView creationLabel;

  public final TextView creationDate;

  public final TextView title;

  public final TextView sentLabel;

  public final TextView sentDate;

  public final TextView errorMessage;

  public final ImageView expandIcon;

  public final TextView fileNameLabel;

  public final TextView fileName;

  public final TextView directoryLabel;

  public final TextView directory;

  public final TextView receivedLabel;

  public final TextView receivedDate;

  public final TextView lastAttemptLabel;

  public final TextView lastAttemptDate;

  public final TextView statusDescription;

  public final LinearLayout detailsLayout;

  public final TextView timestamp;

  public final ImageView statusIcon;

  public final MaterialCardView card;

  public ActionItemBinding(FrameLayout root, TextView retryLabel, TextView retryDate,
      TextView creationLabel, TextView creationDate, TextView title, TextView sentLabel,
      TextView sentDate, TextView errorMessage, ImageView expandIcon, TextView fileNameLabel,
      TextView fileName, TextView directoryLabel, TextView directory, TextView receivedLabel,
      TextView receivedDate, TextView lastAttemptLabel, TextView lastAttemptDate,
      TextView statusDescription, LinearLayout detailsLayout, TextView timestamp,
      ImageView statusIcon, MaterialCardView card) {
    this.root = root;
    this.retryLabel = retryLabel;
    this.retryDate = retryDate;
    this.creationLabel = creationLabel;
    this.creationDate = creationDate;
    this.title = title;
    this.sentLabel = sentLabel;
    this.sentDate = sentDate;
    this.errorMessage = errorMessage;
    this.expandIcon = expandIcon;
    this.fileNameLabel = fileNameLabel;
    this.fileName = fileName;
    this.directoryLabel = directoryLabel;
    this.directory = directory;
    this.receivedLabel = receivedLabel;
    this.receivedDate = receivedDate;
    this.lastAttemptLabel = lastAttemptLabel;
    this.lastAttemptDate = lastAttemptDate;
    this.statusDescription = statusDescription;
    this.detailsLayout = detailsLayout;
    this.timestamp = timestamp;
    this.statusIcon = statusIcon;
    this.card = card;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
