package com.welbebex.core.ui.base;

import com.welbebex.core.logging.ErrorLogger;
import com.facebook.applinks.AppLinkData;

class DeferredLinkFetcher {
    public static void fetchDeferredLink(BaseActivity activity) {
        // Runtime exceptions from the SDK are logged, not thrown, so the caller continues. The
        // fetched link data is ignored.
        try {
            //See if this activity was launched from a deferred link from Facebook
            AppLinkData.fetchDeferredAppLinkData(activity, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                }
            });
        } catch (RuntimeException e) {
            ErrorLogger.logException(e);
        }
    }
}
