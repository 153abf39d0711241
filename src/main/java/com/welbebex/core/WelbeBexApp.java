/*
 * Starts the kit from Application.onCreate and, as the WelbeBexInterface it passes in, answers the
 * kit's settings queries: not a development build, no logcat, no HTTP logging, exception listener
 * from WelbeBexCaughtExceptionImpl.
 */
package com.welbebex.core;

import android.content.Context;

import com.welbebex.core.kit.HttpLoggingLevel;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexCaughtExceptionImpl;
import com.welbebex.core.kit.WelbeBexCaughtExceptionInterface;
import com.welbebex.core.kit.impl.WelbeBexInterface;

/**
 * The host Application: starts the kit with the backend base URL, which is a setting (system
 * property {@value #BASE_URL_SETTING}, else the string resource backend_base_url).
 */
public class WelbeBexApp extends WelbebexCoreApp implements WelbeBexInterface {
    public static final String BASE_URL_SETTING = "welbebex.baseUrl";

    @Override
    public void onCreate() {
        // Called first so WelbebexCoreApp's setup has run before the assets and the kit are
        // initialised.
        super.onCreate();
        WelbeBexAssets.initDefault(this, R.string.app_title);
        // If the system property welbebex.baseUrl holds a URL, that URL is used; otherwise the
        // backend_base_url string resource is used.
        WelbeBexKit.initApp(this, System.getProperty(BASE_URL_SETTING, getString(R.string.backend_base_url)), this);
    }

    @Override
    public boolean isDevelopmentBuild() {
        return false;
    }

    @Override
    public boolean isLogCatEnabled() {
        return false;
    }

    @Override
    public void initKeys(Context context) {
    }

    @Override
    public WelbeBexCaughtExceptionInterface getExceptionListener() {
        return WelbeBexCaughtExceptionImpl.initCrashyticsImpl();
    }

    @Override
    public HttpLoggingLevel getApiLoggingLevel() {
        return HttpLoggingLevel.NONE;
    }
}
