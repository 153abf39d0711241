/*
 * Shows a screen saying the device has no NFC, logs a view event tagged with the caller's entry
 * point, and closes through its button. It reports that it needs neither a login nor polling.
 */
package com.welbebex.core.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.ui.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenizationNoNfcActivity extends BaseActivity {
    private HashMap _$_findViewCache;


    @Override
    protected int getLayoutId() {
        return LayoutIds.activityTokenizationNoNfc;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            JSONObject data = new JSONObject();
            // The entry point comes from the launching intent, for example "Deeplink" from
            // TokenizationActivity. If the extra is absent, put with a null value leaves the key
            // out.
            data.put("Entry Point", this.getIntent().getStringExtra("Entry Point"));
            AnalyticsTracker.trackEvent(this,data,AnalyticsEvent.TokenizationViewNoNFCScreen);
            // The button behaves like system back, which finishes this activity unless something
            // overrides it.
            Button backButton = (Button) this.getCachedView(ViewIds.noNfcButton);
            backButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    TokenizationNoNfcActivity.this.onBackPressed();
                }
            }));
        } catch (JSONException e) {
            // A JSONException from put is passed on unchanged as an unchecked throw.
            throw rethrow(e);
        }
    }

    public View getCachedView(int viewId) {
        // Same per-id cache as in TokenizationActivity; a null lookup is retried on later calls.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
