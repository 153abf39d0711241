/*
 * Shows a tokenization-not-supported message and closes when its button is tapped. Unlike the
 * other tokenization screens, it extends AppCompatActivity directly, so it sets its own content
 * view and has no login or polling hooks.
 */
package com.welbebex.core.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;

import java.util.HashMap;

public final class TokenizationNotSupportedActivity extends AppCompatActivity {
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityTokenizationNotSupported);
        // The content view must be set before this lookup; otherwise findViewById finds nothing
        // and the cast button is null.
        Button backButton = (Button)this.getCachedView(ViewIds.notSupportedButton);
        backButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                TokenizationNotSupportedActivity.this.onBackPressed();
            }
        }));
    }

    public View getCachedView(int viewId) {
        // Maps each id to the view found; a null lookup is retried on later calls.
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
}
