/*
 * Binds a coordinator-rooted screen holding a content ConstraintLayout, a RecyclerView, a
 * ProgressBar, two text views and an included toolbar. inflate resolves every child in a fixed
 * order and delegates the toolbar to ToolbarBinding.bind. As a result, the binding holds a nested
 * toolbar binding rather than the raw app bar view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.seldezo.companion.R;

public final class RecyclerScreenBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  public final TextView emptyView;

  public final ProgressBar progressBar;

  public final TextView statusView;

  public final ToolbarBinding appBar;

  public RecyclerScreenBinding(CoordinatorLayout rootView,
      ConstraintLayout contentLayout, RecyclerView recyclerView,
      TextView emptyView, ProgressBar progressBar, TextView statusView,
      ToolbarBinding appBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.appBar = appBar;
  }

  /**
   * getRoot() hands out the coordinator root, not contentLayout.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates the recycler screen without a parent and finds each child by ID. Throws
   * NullPointerException naming the first ID that is not found.
   */
  public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.recycler_screen, null, false);
    // Tracks the ID being looked up. Lookups run contentLayout, recyclerView, emptyView,
    // progressBar, statusView, then appBar, so if emptyView and statusView are both absent, the
    // message names emptyView.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.emptyView;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(root, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.statusView;
      TextView statusView = (TextView) ViewBindings.findChildViewById(root, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.appBar;
      // Kept as a plain View. ToolbarBinding.bind requires it to be an AppBarLayout with the
      // toolbar inside it, or it throws.
      View appBar = ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }
      // The cast assumes the inflated root is a CoordinatorLayout; any other root fails here with
      // ClassCastException after all lookups have succeeded.
      return new RecyclerScreenBinding((CoordinatorLayout) root, contentLayout, recyclerView,
          emptyView, progressBar, statusView, ToolbarBinding.bind(appBar));
    }
    // Runs only when a break left the block; getResourceName turns the numeric ID into its
    // resource name for the message.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
