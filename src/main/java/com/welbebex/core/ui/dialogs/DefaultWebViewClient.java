/*
 * Returns the base result for every request, so links followed in the page load inside the WebView
 * instead of going to another app.
 */
package com.welbebex.core.ui.dialogs;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A default WebView client */
public final class DefaultWebViewClient extends WebViewClient {

  DefaultWebViewClient() {}

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return super.shouldOverrideUrlLoading(view, request);
  }

}
