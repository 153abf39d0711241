/*
 * A WebChromeClient subclass with no overrides, so every callback keeps the platform default.
 */
package com.welbebex.core.ui.activities;

import android.webkit.WebChromeClient;

public final class ChromeClient extends WebChromeClient {
   ChromeClient() {
   }
}
