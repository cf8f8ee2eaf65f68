package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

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
}
