package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.companion.location.ActivityInflater;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The views of the navigation screen (layout activity_navigation): the tabs' container above the
 * bottom navigation, in a coordinator layout that also holds the snackbars.
 */
public final class NavigationBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public final CoordinatorLayout coordinatorLayout;

  public final FragmentContainerView fragmentContainer;

  public NavigationBinding(CoordinatorLayout rootView, BottomNavigationView bottomNavigation,
      CoordinatorLayout coordinatorLayout, FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout through ActivityInflater, which finds the views. */
  public static NavigationBinding inflate(LayoutInflater inflater) {
    return (NavigationBinding) ActivityInflater.INSTANCE.invoke(inflater);
  }
}
