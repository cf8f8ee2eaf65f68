package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a web view under a constraint root. d() always returns that root.
 */
public final class WebContentBinding implements K0.a_2 {
  public final ConstraintLayout rootView;

  public final WebView webView;

  public WebContentBinding(ConstraintLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public final View d() {
    return rootView;
  }
}
