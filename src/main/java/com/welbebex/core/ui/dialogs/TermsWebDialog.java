/*
 * Shows a full-screen dialog holding a WebView that loads the terms URL passed in through the
 * factory's arguments, with a close icon that dismisses it. onViewCreated first applies the
 * WebView settings, then attaches the default view and chrome clients, and only then loads the URL
 * read from "terms_url". That order means the first page loads with those settings and clients
 * already in place. Like the text dialog, it stretches the window on resume, colors the status
 * bar, and caches child views until the view is destroyed.
 */
package com.welbebex.core.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleRes;
import com.welbebex.core.ViewIds;
import com.welbebex.core.feedback.DebouncedClickListener;

import java.util.HashMap;

public final class TermsWebDialog extends DialogFragment {
  public static final Factory FACTORY = new Factory();

  public static final class Factory {

    private Factory() {}

    public final DialogFragment newInstance(String url) {
      Bundle args = new Bundle();
      // The key "terms_url" must match the one onViewCreated reads.
      args.putString("terms_url", url);
      TermsWebDialog fragment = new TermsWebDialog();
      fragment.setArguments(args);
      return fragment;
    }
  }

  /**
   * Turns on JavaScript and zoom with on-screen zoom controls, and turns off content and file
   * access. Each setting is skipped when the WebView or its settings are missing.
   */
  private final void configureWebView() {
    WebSettings webSettings;
    WebView webView = (WebView) _$_findCachedViewById(ViewIds.terms_web_view);
    if (webView != null) {
      webSettings = webView.getSettings();
    } else {
      webSettings = null;
    }
    if (webSettings != null) {
      webSettings.setJavaScriptEnabled(true);
    }
    if (webSettings != null) {
      webSettings.setAllowContentAccess(false);
    }
    if (webSettings != null) {
      webSettings.setAllowFileAccess(false);
    }
    if (webSettings != null) {
      webSettings.setSupportZoom(true);
    }
    if (webSettings != null) {
      webSettings.setDisplayZoomControls(true);
    }
  }

  @Override
  public int getTheme() {
    return StyleRes.FullScreenDialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.dialog_terms_web, container);
  }

  @Override
  public void onResume() {
    super.onResume();

    Dialog dialog = getDialog();
    Window dialogWindow = dialog != null ? dialog.getWindow() : null;
    WindowManager.LayoutParams params = dialogWindow != null ? dialogWindow.getAttributes() : null;
    if (params != null) {
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    if (params != null) {
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    if (getDialog() != null) {
      Window window = getDialog().getWindow();
      if (window != null) {
        window.setAttributes(params);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs before loadUrl so the settings apply to the first page.
    configureWebView();

    WebView webView = (WebView) _$_findCachedViewById(ViewIds.terms_web_view);
    if (webView != null) {
      // With this client set, links followed inside the page stay in this WebView.
      webView.setWebViewClient(new DefaultWebViewClient());
    }

    WebView webView2 = (WebView) _$_findCachedViewById(ViewIds.terms_web_view);
    if (webView2 != null) {
      webView2.setWebChromeClient(new DefaultWebChromeClient());
    }

    String url = null;
    Bundle args = getArguments();
    if (args != null) {
      url = args.getString("terms_url");
    }

    // With no URL argument, nothing is loaded and the WebView stays blank.
    if (url != null) {
      ((WebView) _$_findCachedViewById(ViewIds.terms_web_view)).loadUrl(url);
    }

    Window window;
    Dialog dialog = getDialog();
    if (dialog != null) {
      window = dialog.getWindow();
    } else {
      window = null;
    }
    if (window != null) {
      // Same status bar color as the text dialog, resolved without a theme.
      window.setStatusBarColor(getResources().getColor(ColorRes.terms_status_bar, null));
    }

    ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.terms_close);
    if (imageView != null) {
      imageView.setOnClickListener(new DebouncedClickListener() {

        public void onDebouncedClick() {
          TermsWebDialog.this.dismiss();
        }
      });
    }
  }

  private HashMap _$_findViewCache;

  public void _$_clearFindViewByIdCache() {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }

  /**
   * Returns null without caching while there is no fragment view, and a stored null result is
   * looked up again on the next call.
   */
  public View _$_findCachedViewById(int i) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View) _$_findViewCache.get(i);
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }

      view = view2.findViewById(i);
      _$_findViewCache.put(i, view);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so views from the destroyed layout are not returned later.
    _$_clearFindViewByIdCache();
  }
}
