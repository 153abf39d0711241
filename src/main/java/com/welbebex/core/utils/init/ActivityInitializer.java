package com.welbebex.core.utils.init;

import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsLoader;

/**
 * Start-up work of the main screen: loads the limits for it. LimitsLoader reports the outcome to the
 * activity itself when it is a LimitsLoader.LimitsCallback.
 */
public final class ActivityInitializer {
    private ActivityInitializer() {
    }

    public static void init(BaseActivity activity) {
        LimitsLoader.loadLimitsAsync(activity.getApplication(), activity, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
