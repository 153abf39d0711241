/*
 * Shows the terms of service page from the API server in a WebView. onCreated builds the page
 * address from the base API URL and loads it. Up behaves as back, and no login is needed to view
 * the page.
 */
package com.welbebex.core.ui.settings.tos;

import com.welbebex.core.ViewIds;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.network.client.ApiBaseUrl;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ext.account.LanguageUtils;

/**
 * An activity for viewing the terms
 */
public class TermsOfServiceViewActivity extends BaseActivity {

    @BindView(ViewIds.web_view) WebView mWebView;

    @Override protected int getLayoutId() {
        return LayoutIds.activity_tos_view;
    }

    @Override protected void onCreated(Bundle savedInstanceState) {
        setTitle(StringIds2.terms_of_service_title);
        String url = ApiBaseUrl.getApiUrl(false);
        // For example, a base B gives B/tos.html?lang=eng for a right-to-left language and
        // B/tos.html otherwise.
        if (LanguageUtils.isRtl()) {
            url += "/tos.html?lang=eng";
        } else {
            url += "/tos.html";
        }
        mWebView.loadUrl(url);
    }

    @Override protected void onUpClicked() {
        onBackPressed();
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    @Override public boolean shouldPollInActivity() {
        return false;
    }
}
