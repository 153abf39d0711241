/*
 * Shows a 3D Secure page in a WebView and reports its outcome. loadThreeDSecurePage enables
 * JavaScript and zoom, hides the given progress bar when a page finishes, and loads the link; each
 * navigation the WebView asks about is matched against three result paths and, on a match, the
 * callback hears success, failure or cancel.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.flow;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welbebex.core.utils.misc.AndroidVersion;

public class ThreeDSecureWebHelper {

    public interface ThreeDSecureCallback {
        void onThreeDSecureSucceed();
        void onThreeDSecureCancel();
        void onThreeDSecureFailed();
    }

    public void loadThreeDSecurePage(final WebView threeDSSecureWebView,
                                     final ProgressBar progressBar,
                                     final String linkToOpen,
                                     final ThreeDSecureCallback callback) {

        WebSettings webSettings = threeDSSecureWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // setDisplayZoomControls exists only from Honeycomb (API 11) on, so older versions skip
        // it.
        if(AndroidVersion.isHoneycombOrLater()) {
            webSettings.setDisplayZoomControls(true);
        }

        threeDSSecureWebView.setWebViewClient(new WebViewClient() {
            @Override
            // hide the loading bar once the page has finished loading
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every URL itself, result URLs included,
                // after the callback has been told.
                dispatchThreeDSecureResult(url, callback);
                return false;
            }
        });

        threeDSSecureWebView.setWebChromeClient(new WebChromeClient());
        threeDSSecureWebView.loadUrl(linkToOpen);
    }

    private void dispatchThreeDSecureResult(final String url, final ThreeDSecureCallback callback) {
        boolean isThreeSFailed = url.contains("/pay/3dSecureFailed");
        boolean isThreeSSuccessfull = url.contains("/pay/3dSecureSucceed");
        boolean isThreeSCanceled = url.contains("/pay/3dSecureCancel");
        // A URL matching several paths triggers only the first in the order succeed, failed,
        // cancel; a URL matching none is ignored.
        if(isThreeSSuccessfull) {
            callback.onThreeDSecureSucceed();
        } else if(isThreeSFailed) {
            callback.onThreeDSecureFailed();
        } else if(isThreeSCanceled) {
            callback.onThreeDSecureCancel();
        }
    }
}
