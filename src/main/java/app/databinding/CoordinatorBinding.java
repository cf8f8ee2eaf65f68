package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a coordinator screen: a label and the included toolbar, which keeps its own
 * binding. getRoot() returns the coordinator root.
 */
public final class CoordinatorBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final TextView label;

  public final ToolbarBinding toolbarBinding;

  public CoordinatorBinding(CoordinatorLayout rootView, TextView label,
      ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.label = label;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
