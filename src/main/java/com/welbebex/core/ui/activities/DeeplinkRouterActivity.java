/*
 * Trampoline activity that passes its VIEW intent to DeeplinkRouter and finishes at once. It shows
 * no screen of its own, and it can be opened without a login.
 */
package com.welbebex.core.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.deeplink.DeeplinkRouter;

public class DeeplinkRouterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_deeplink_router;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }


    @Override
    protected void onCreated(@Nullable Bundle savedInstanceState) {
        // Routing only when there is no saved state keeps a recreated instance from handling the
        // same intent a second time.
        if (savedInstanceState == null) {
            DeeplinkRouter.Companion.handleViewIntent(this, getIntent());
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the launching
        // one.
        setIntent(intent);
        DeeplinkRouter.Companion.handleViewIntent(this, intent);
        finish();
    }
}
