package io.seldezo.companion.ui.activities.termsandconditions;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the pages opened from the terms inside the web view. */
public final class TermsWebViewClient extends WebViewClient {

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return false;
  }
}
