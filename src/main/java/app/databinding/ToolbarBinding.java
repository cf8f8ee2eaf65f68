/*
 * Wraps an app bar root, a container and a toolbar, with layoutType choosing which class getRoot()
 * casts the root to. bind accepts only an AppBarLayout root with the toolbar inside it, and yields
 * layoutType 1.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
  // Selects the root view type: 0 ConstraintLayout, 1 AppBarLayout, else FrameLayout.
  public final int layoutType;

  public final ViewGroup appBar;

  public final ViewGroup container;

  public final View toolbar;

  public ToolbarBinding(ViewGroup appBar, ViewGroup container, View toolbar, int layoutType) {
    this.layoutType = layoutType;
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    // A root whose class does not match layoutType fails here with ClassCastException, for example
    // a FrameLayout stored with layoutType 0.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) appBar;
      case 1:
        return (AppBarLayout) appBar;
      default:
        return (FrameLayout) appBar;
    }
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before the lookup, so a root that is not an AppBarLayout throws
      // ClassCastException instead of the missing-view exception.
      AppBarLayout appBar = (AppBarLayout) rootView;
      id = 2131296856;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, appBar, toolbar, 1);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
