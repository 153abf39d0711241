package com.welbebex.core.ui.dialogs;

import android.webkit.WebChromeClient;

/** A default web chrome client */
public final class DefaultWebChromeClient extends WebChromeClient {

  /**
   * Package-private; created only by TermsWebDialog.
   */
  DefaultWebChromeClient() {}

}
