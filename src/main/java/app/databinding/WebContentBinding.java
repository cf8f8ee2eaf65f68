package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a web view under a constraint root. getRoot() always returns that root.
 */
public final class WebContentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final WebView webView;

  public WebContentBinding(ConstraintLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
