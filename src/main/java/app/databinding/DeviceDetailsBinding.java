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
 * Holds the views of the details screen: two cards with their texts, a badge, an icon, and two
 * included layouts kept as their own bindings.
 */
public final class DeviceDetailsBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final MaterialCardView firstCard;

  public final TextView titleView;

  public final TextView subtitleView;

  public final MaterialCardView secondCard;

  public final TextView valueView;

  public final ListItemBinding headerBinding;

  public final TextView footerView;

  public final ProgressBinding detailBinding;

  public final TextView badgeView;

  public final ImageView iconView;

  /**
   * Only stores the references and performs no null checks. All views must come from the same
   * inflated layout.
   */
  public DeviceDetailsBinding(CoordinatorLayout rootView,
      MaterialCardView firstCard, TextView titleView,
      TextView subtitleView, MaterialCardView secondCard,
      TextView valueView, ListItemBinding headerBinding,
      TextView footerView, ProgressBinding detailBinding,
      TextView badgeView, ImageView iconView) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.secondCard = secondCard;
    this.valueView = valueView;
    this.headerBinding = headerBinding;
    this.footerView = footerView;
    this.detailBinding = detailBinding;
    this.badgeView = badgeView;
    this.iconView = iconView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  // The companion screen's views under the names its activity uses. firstCard is the settings
  // card, secondCard the location card; the getters give the constructor's views under the names
  // they stand for on that screen.

  public final TextView getTitle() {
    return titleView;
  }

  public final TextView getDescription() {
    return subtitleView;
  }

  public final TextView getTermsText() {
    return valueView;
  }

  public final ProgressBinding getProgress() {
    return detailBinding;
  }

  public final ImageView getTermsLogo() {
    return iconView;
  }

  public final TextView getCopyright() {
    return footerView;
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
  public static DeviceDetailsBinding inflate(LayoutInflater inflater) {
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
    DeviceDetailsBinding binding = new DeviceDetailsBinding((CoordinatorLayout) root,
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
