package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.seldezo.companion.R;

/**
 * Holds the views of a row of the log export: the part's title and the line under it.
 */
public final class ExportLogItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView title;

  public final TextView subtitle;

  public ExportLogItemBinding(LinearLayout rootView, TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates the row into parent's layout params (attached when attachToParent) and finds its views
   * by ID. Throws NullPointerException naming the first ID that is not found.
   */
  public static ExportLogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.export_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.exportTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.exportSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitle == null) {
        break missingId;
      }
      return new ExportLogItemBinding((LinearLayout) root, title, subtitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
