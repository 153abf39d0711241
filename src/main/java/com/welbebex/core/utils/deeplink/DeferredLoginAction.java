/*
 * Carries the activity and link until KeyWaiter reports the key ready. It then runs the user
 * lookup through the handler's static bridge, resuming the flow that handleMaybeDeferred paused.
 */
package com.welbebex.core.utils.deeplink;

import android.net.Uri;

import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.crypto.KeyWaiter;

final class DeferredLoginAction implements KeyWaiter.KeyReadyCallback {
    final BaseActivity activity;
    final Uri uri;

    @Override
    public final void onKeyReady() {
        DeeplinkRouter.DeeplinkHandler.routeToUserLookup(DeeplinkRouter.DeeplinkHandler.INSTANCE, this.activity, this.uri);
    }

    DeferredLoginAction(BaseActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }
}
