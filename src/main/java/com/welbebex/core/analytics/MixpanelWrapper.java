/*
 * Wraps the Mixpanel client obtained for an activity. As side effects, create forwards the
 * activity's deep-link intent to AppsFlyer and obtains the Firebase Analytics instance. It builds
 * the client only when the Mixpanel library is ready and a token exists; otherwise the wrapped
 * client is null, so callers of getMixpanel must allow for null.
 */
package com.welbebex.core.analytics;

import com.welbebex.core.analytics.events.AppsFlyerTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.ui.base.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class MixpanelWrapper {
    private final MixpanelAPI mixpanel;

    private MixpanelWrapper(MixpanelAPI mixpanel) {
        this.mixpanel = mixpanel;
    }

    public static MixpanelWrapper create(BaseActivity activity) {
        AppsFlyerTracker.sendDeepLinkData(activity);
        FirebaseAnalytics.getInstance(activity);

        MixpanelAPI mixpanel = null;
        String mixpanelToken = MixpanelTracker.getMixpanelToken();
        if (WelbeBexLibs.MixPanel.isReady() && mixpanelToken != null)
            mixpanel = MixpanelAPI.getInstance(activity, mixpanelToken, false);

        return new MixpanelWrapper(mixpanel);
    }

    public void flush() {
        if (!WelbeBexLibs.MixPanel.isReady()) return;
        mixpanel.flush();
    }

    public MixpanelAPI getMixpanel() {
        return mixpanel;
    }
}
