/*
 * Gives a linear and a circular progress layout one set of fields: title, message, percent, icon
 * and indicator. Each constructor fixes layoutType together with the concrete root class, and
 * getRoot() casts root back to that class. The bind factory builds only the linear form, resolving
 * each child by ID and naming the first missing one in the thrown exception.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.seldezo.companion.R;

/**
 * Covers a linear and a circular progress layout. progressIndicator accepts either indicator, and
 * layoutType is fixed by the constructor used.
 */
public final class ProgressBinding implements ViewBinding {
  // 0 for the linear layout, 1 for the circular layout.
  public final int layoutType;

  /**
   * Typed as ViewGroup because the linear form's root is a ConstraintLayout and the circular
   * form's root is a FrameLayout.
   */
  public final ViewGroup root;

  public final TextView titleView;

  public final TextView messageView;

  public final BaseProgressIndicator<?> progressIndicator;

  public final TextView percentView;

  /**
   * An ImageView in the linear form and a TextView in the circular one, so only View is common to
   * both.
   */
  public final View iconView;

  public ProgressBinding(ConstraintLayout root, LinearProgressIndicator progressIndicator,
      ImageView iconView, TextView titleView, TextView messageView, TextView percentView) {
    this.layoutType = 0;
    this.root = root;
    this.progressIndicator = progressIndicator;
    this.iconView = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.percentView = percentView;
  }

  @Override
  public final View getRoot() {
    // The casts cannot fail for instances built by these constructors, since each one pairs its
    // layoutType with the matching root class.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return (FrameLayout) root;
    }
  }

  /**
   * Takes progressIndicator after the text views and a TextView icon, an argument order unlike the
   * linear constructor's.
   */
  public ProgressBinding(FrameLayout root, TextView titleView, TextView messageView,
      CircularProgressIndicator progressIndicator, TextView percentView, TextView iconView) {
    this.layoutType = 1;
    this.root = root;
    this.titleView = titleView;
    this.messageView = messageView;
    this.progressIndicator = progressIndicator;
    this.percentView = percentView;
    this.iconView = iconView;
  }

  /**
   * Binds an included linear progress layout. Throws NullPointerException naming the first view
   * that is not found.
   */
  public static ProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressIndicator;
      // findChildViewById is generic, so a view with this ID but of another class fails with
      // ClassCastException at this assignment rather than yielding null.
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      id = R.id.progressIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.progressTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.progressMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }
      id = R.id.progressPercent;
      TextView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }
      return new ProgressBinding((ConstraintLayout) rootView, progressIndicator, iconView, titleView, messageView, percentView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
