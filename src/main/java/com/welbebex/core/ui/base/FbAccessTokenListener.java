/*
 * Forwards Facebook access token changes to a BaseActivity, holding it weakly so the tracker does
 * not keep a finished activity alive.
 */
package com.welbebex.core.ui.base;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

import java.lang.ref.WeakReference;

public class FbAccessTokenListener extends AccessTokenTracker {

    private final WeakReference<BaseActivity> activityRef;

    public FbAccessTokenListener(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        // Changes arriving after the activity has been collected are dropped.
        if (activityRef.get() != null) {
            activityRef.get().onFbAccessTokenChanged(currentAccessToken);
        }
    }
}
