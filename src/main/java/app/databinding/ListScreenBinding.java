/*
 * Binds a screen with a coordinator root, a RecyclerView, a constraint content area, two text
 * views and an included toolbar. inflate inflates the screen without a parent and resolves each
 * child by ID in order. It hands the toolbar view to ToolbarBinding.bind and wraps everything in
 * one binding whose getRoot() returns the coordinator.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView cards;

  public final ConstraintLayout contentLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public final ToolbarBinding appBar;

  public ListScreenBinding(CoordinatorLayout rootView,
      RecyclerView cards, ConstraintLayout contentLayout,
      TextView titleView, TextView subtitleView,
      ToolbarBinding appBar) {
    this.rootView = rootView;
    this.cards = cards;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.appBar = appBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ListScreenBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(2131492897, null, false);
    // Holds the ID of the lookup in progress, so the exception after the labeled block names
    // exactly the view that failed. For example, a missing titleView is reported even if
    // subtitleView is missing too.
    int id;
    missingId: {
      id = 2131296397;
      RecyclerView cards = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (cards == null) {
        break missingId;
      }
      id = 2131296504;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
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
      id = 2131296857;
      // Found as a plain View because ToolbarBinding.bind casts it to AppBarLayout itself, and
      // that call can throw its own NullPointerException naming the toolbar's inner ID.
      View appBar = ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      return new ListScreenBinding((CoordinatorLayout) root, cards, contentLayout,
          titleView, subtitleView, binding_appBar);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
