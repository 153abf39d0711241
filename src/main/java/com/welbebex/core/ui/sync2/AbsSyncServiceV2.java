/*
 * Base for the sync JobIntentServices: onHandleWork only resolves the application object through
 * WelbeBexKit and stores it in a protected field. Subclasses must call super.onHandleWork before
 * they use application.
 */
package com.welbebex.core.ui.sync2;

import android.app.Application;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.welbebex.core.WelbeBexKit;

public abstract class AbsSyncServiceV2  extends JobIntentService {

    /**
     * Intent extra key for the force-update boolean.
     */
    static final String FORCE_UPDATE = "forceUpdate";
    protected Application application;

    @Override
    protected void onHandleWork(Intent intent) {
        application = WelbeBexKit.getInstance(getBaseContext());
    }
}
