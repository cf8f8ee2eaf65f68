package app.databinding;

import io.seldezo.companion.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a coordinator screen: a label and the included toolbar, which keeps its own
 * binding. getRoot() returns the coordinator root.
 */
public final class CoordinatorBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final TextView label;

  public final ToolbarBinding appBar;

  public CoordinatorBinding(CoordinatorLayout rootView, TextView label,
      ToolbarBinding appBar) {
    this.rootView = rootView;
    this.label = label;
    this.appBar = appBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** Inflates the about screen's layout (activity_about) without a parent and finds its views. */
  public static CoordinatorBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_about, null, false);
    int id;
    missingId: {
      id = R.id.aboutLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(root, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }
      return new CoordinatorBinding((CoordinatorLayout) root, label, ToolbarBinding.bind(appBar));
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
