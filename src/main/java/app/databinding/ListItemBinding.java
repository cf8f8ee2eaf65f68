/*
 * Binds a list row whose views come in two shapes, told apart by layoutType, which each
 * constructor sets to a fixed value. The inflate factory inflates the row and looks up each
 * required child by ID in a fixed order. It returns a type 0 binding, or throws
 * NullPointerException naming the first ID not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  // 0 for the list layout, 1 for the icon layout.
  public final int layoutType;

  public final ConstraintLayout rootView;

  /**
   * Typed as View because type 0 stores a RecyclerView here and type 1 a TextView.
   */
  public final View actionView;

  /**
   * A ConstraintLayout for type 0 and an ImageView for type 1.
   */
  public final View iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public ListItemBinding(ConstraintLayout rootView, RecyclerView actionView,
      ConstraintLayout iconView, TextView titleView,
      TextView subtitleView) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.actionView = actionView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Takes titleView before iconView, so its argument order differs from the type 0 constructor.
   */
  public ListItemBinding(ConstraintLayout rootView, TextView titleView, ImageView iconView,
      TextView subtitleView, TextView actionView) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  @Override
  public final View getRoot() {
    switch (layoutType) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * The parent is passed with attachToParent false, so the inflated row gets layout parameters
   * from the parent but is not added to it; the caller must add the returned root itself.
   */
  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131492917, parent, false);
    int id;
    missingId: {
      id = 2131296397;
      RecyclerView actionView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (actionView == null) {
        break missingId;
      }
      id = 2131296504;
      ConstraintLayout iconView = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }
      id = 2131296505;
      TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }
      id = 2131296506;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) root, actionView, iconView, titleView,
          subtitleView);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
