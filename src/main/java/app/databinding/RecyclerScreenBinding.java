package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a list screen: a recycler view, an empty text, a progress bar, a status text
 * and the toolbar binding.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  public final TextView emptyView;

  public final ProgressBar progressBar;

  public final TextView statusView;

  public final ToolbarBinding toolbarBinding;

  public RecyclerScreenBinding(CoordinatorLayout rootView,
      ConstraintLayout contentLayout, RecyclerView recyclerView,
      TextView emptyView, ProgressBar progressBar, TextView statusView,
      ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * getRoot() hands out the coordinator root, not contentLayout.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
