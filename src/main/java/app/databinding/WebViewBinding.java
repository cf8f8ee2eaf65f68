package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.seldezo.companion.R;

/**
 * Holds a web view under a constraint root. getRoot() always returns that root.
 */
public final class WebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final WebView webView;

  public WebViewBinding(ConstraintLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, then finds the web view by ID. Throws NullPointerException naming
   * it when it is not found.
   */
  public static WebViewBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_auth, null, false);
    WebView webView = ViewBindings.findChildViewById(root, R.id.webView);
    if (webView == null) {
      String resourceName = root.getResources().getResourceName(R.id.webView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new WebViewBinding((ConstraintLayout) root, webView);
  }
}
