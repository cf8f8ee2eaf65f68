package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.seldezo.companion.R;

/**
 * Holds the views of the companion screen: two cards with their texts, a badge, an icon, and two
 * included layouts kept as their own bindings.
 */
public final class CompanionBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final MaterialCardView settingsCard;

  public final TextView title;

  public final TextView description;

  public final MaterialCardView locationCard;

  public final TextView termsText;

  public final ListItemBinding headerBinding;

  public final TextView copyright;

  public final ProgressBinding progress;

  public final TextView badgeView;

  public final ImageView termsLogo;

  /**
   * Only stores the references and performs no null checks. All views must come from the same
   * inflated layout.
   */
  public CompanionBinding(CoordinatorLayout rootView,
      MaterialCardView settingsCard, TextView title,
      TextView description, MaterialCardView locationCard,
      TextView termsText, ListItemBinding headerBinding,
      TextView copyright, ProgressBinding progress,
      TextView badgeView, ImageView termsLogo) {
    this.rootView = rootView;
    this.settingsCard = settingsCard;
    this.title = title;
    this.description = description;
    this.locationCard = locationCard;
    this.termsText = termsText;
    this.headerBinding = headerBinding;
    this.copyright = copyright;
    this.progress = progress;
    this.badgeView = badgeView;
    this.termsLogo = termsLogo;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public Button securitySettingsButton;

  public Button unknownSourcesButton;

  public Button permissionsButton;

  public TextView settingsTitle;

  public TextView settingsText;

  public TextView settingsDetail;

  public TextView locationTitle;

  public TextView locationText;

  public TextView locationDetail;

  /**
   * Inflates the companion screen without a parent, then finds each view by ID. Throws
   * NullPointerException naming the first ID that is not found.
   */
  public static CompanionBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_companion, null, false);
    int[] ids = {R.id.termsLogo, R.id.title, R.id.description, R.id.progress, R.id.settingsCard,
        R.id.settingsTitle, R.id.settingsText, R.id.settingsDetail, R.id.locationCard,
        R.id.locationTitle, R.id.locationText, R.id.locationDetail, R.id.securitySettingsButton,
        R.id.unknownSourcesButton, R.id.permissionsButton, R.id.termsText, R.id.copyright};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        String resourceName = root.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    ProgressBinding progress = ProgressBinding.bind(views[3]);
    CompanionBinding binding = new CompanionBinding((CoordinatorLayout) root,
        (MaterialCardView) views[4], (TextView) views[1], (TextView) views[2],
        (MaterialCardView) views[8], (TextView) views[15], null, (TextView) views[16], progress,
        null, (ImageView) views[0]);
    binding.settingsTitle = (TextView) views[5];
    binding.settingsText = (TextView) views[6];
    binding.settingsDetail = (TextView) views[7];
    binding.locationTitle = (TextView) views[9];
    binding.locationText = (TextView) views[10];
    binding.locationDetail = (TextView) views[11];
    binding.securitySettingsButton = (Button) views[12];
    binding.unknownSourcesButton = (Button) views[13];
    binding.permissionsButton = (Button) views[14];
    return binding;
  }
}
