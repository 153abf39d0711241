/*
 * Static entry point that initializes the library from an Application and then holds the host's
 * callback objects. initApp and initSDK both go through initKit, which records the package name
 * and host listener. It then sets up keys, base URL, analytics, time zone data, error reporting,
 * logging, configuration, database, preferences, locale, notification channels, the root check and
 * version tracking in a fixed sequence before setting the initialized flag. Most static getters
 * read the stored listeners, so they depend on an init method having run first. initSDK also
 * installs an SDK listener that takes precedence for the main activity class and for user funds.
 */
package com.welbebex.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.db.DatabaseManager;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.kit.HttpLoggingLevel;
import com.welbebex.core.kit.impl.WelbeBexInterface;
import com.welbebex.core.kit.impl.WelbeBexInterfaceSDK;
import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.client.ApiBaseUrl;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.update.VersionManager;
import com.welbebex.core.utils.LocaleUtils;
import com.welbebex.core.utils.thirdparty.CloudinaryConfig;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.root.RootDetector;
import com.welbebex.core.utils.misc2.GlobalFlag;
import com.welbebex.core.utils.misc2.GlobalToggle;
import com.welbebex.core.utils.misc2.NotificationChannels;

import net.sqlcipher.database.SQLiteDatabase;

public class WelbeBexKit {
    /**
     * Set to true only as the last step of initKit, so it stays false if any uncaught step before
     * it throws.
     */
    private static boolean sPayBoxInit;
    /**
     * Host callbacks; assigned only in initKit, so null until initApp or initSDK is called.
     */
    private static WelbeBexInterface sListener;
    /**
     * Set only by initSDK; null for initApp callers, in which case getMainActivityClass and
     * getUserFunds use their fallbacks.
     */
    private static WelbeBexInterfaceSDK sSdkListener;

    public static class BuildInfo {

        private static String packageName;

        public static boolean isDemoApp() {
            return StringUtils.equalsNonNull(packageName, "com.welbebex.demo");
        }

        /**
         * Asks the {@link WelbeBexInterface} listener whether this is a development build.
         *
         * @return True for debug builds and false for production builds.
         */
        public static boolean isDevelopmentBuild() {
            // Depends on sListener, so it can be used only after initApp or initSDK.
            return sListener.isDevelopmentBuild();
        }

        /**
         * Alias for !{@link BuildInfo#isDevelopmentBuild()}.
         *
         * @return True for release builds and false for debug builds.
         */
        public static boolean isProductionBuild() {
            return !isDevelopmentBuild();
        }
    }

    public WelbeBexKit() {
    }

    public static okhttp3.logging.HttpLoggingInterceptor.Level getApiLoggingLevel() {
        // The listener supplies a raw level, which HttpLoggingLevel converts to the OkHttp
        // interceptor's level enum.
        return HttpLoggingLevel.getLevel(sListener.getApiLoggingLevel());
    }

    public static Application getInstance(Context context) {
        return (Application) context.getApplicationContext();
    }

    public static WelbeBexInterface getListener() {
        return sListener;
    }

    public static Class<? extends Activity> getMainActivityClass() {
        // Uses the SDK listener's activity when initSDK was used; otherwise the library's own
        // MainActivity.
        return sSdkListener != null ? sSdkListener.getMainActivityClass() : MainActivity.class;
    }

    public static Class<? extends Object> getMainPushActivityClass() {
        return getMainActivityClass();
    }

    /**
     * Resolution order: a non-null balance from the SDK listener first, then the session user's
     * funds; if neither exists, the miss is logged and null is returned.
     */
    public static UserBalanceModel getUserFunds() {
        if (sSdkListener != null) {
            final UserBalanceModel balanceModel = sSdkListener.getUserFunds();
            if (balanceModel != null) {
                return balanceModel;
            }
        }

        final PbUser currentUser = SessionManager.getUser();
        if (currentUser != null) {
            return currentUser.getUserFunds();
        } else {
            ErrorLogger.logException(new RuntimeException("userFunds is null"));
            return null;
        }
    }

    public static void initApp(Application application, String baseUrl, WelbeBexInterface listener) {
        initKit(application, baseUrl, listener);
    }

    private static void initKit(Application application, String baseUrl, WelbeBexInterface listener) {
        // Recorded first, so BuildInfo.isDemoApp has a value from the start of initialization.
        BuildInfo.packageName = application.getPackageName();
        sListener = listener;

        // This runs before the Mixpanel and Cloudinary steps, which read values from WelbeBexLibs.
        WelbeBexLibs.init();
        // The listener receives the Application to set up its keys before the base URL and the
        // third-party services are configured.
        listener.initKeys(application);
        ApiBaseUrl.setBaseUrl(baseUrl);

        MixpanelTracker.setMixpanelToken(WelbeBexLibs.MixPanel.get("key"));
        CloudinaryConfig.initCloudinary(WelbeBexLibs.Cloudinary.getValues());

        // A SecurityException from the time library's setup is logged and initialization
        // continues; other exceptions propagate and leave the kit uninitialized.
        try {
            net.danlew.android.joda.JodaTimeAndroid.init(application);
        } catch (SecurityException e) {
            ErrorLogger.logException(e);
        }

        // The host's exception listener is attached before ErrorLogger.init runs.
        ErrorLogger.setExceptionListener(listener.getExceptionListener());
        ErrorLogger.init(application);

        // Debug logging to logcat is planted only when the host listener enables it.
        if (isLogcatEnabled()) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }

        FeatureConfigLoader.loadConfiguration(application);
        // The SQLCipher native libraries are loaded before the database manager is set up on the
        // next line.
        SQLiteDatabase.loadLibs(application);
        DatabaseManager.init(application);
        AppPrefs.migrateIfNeeded(application);

        // Any Exception from ErrorLogger.setup is logged rather than propagated, so it cannot stop
        // the remaining steps.
        try {
            ErrorLogger.setup(application);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }


        LocaleUtils.applyLanguage(application);
        AnalyticsTracker.initialize(application);

        NotificationChannels.createChannels(application);

        RootDetector.checkRootAsync(application);

        VersionManager.onAppCreated(application);
        LocaleUtils.applyLanguage(application);

        // Reached only after every step above has completed without an uncaught exception.
        sPayBoxInit = true;
    }

    public static void initSDK(Application application, String baseUrl, WelbeBexInterface listener, WelbeBexInterfaceSDK sdkListener) {
        // The SDK listener and the phase flag are set before initKit, so the SDK listener is in
        // place for every init step and afterward.
        sSdkListener = sdkListener;
        PhaseState.activate();
        initKit(application, baseUrl, listener);
    }

    /**
     * Reports whether initKit has run to completion.
     */
    public static boolean isInitiated() {
        return sPayBoxInit;
    }

    private static boolean isLogcatEnabled() {
        return sListener.isLogCatEnabled();
    }

    public static void onTerminate(Application application) {
        // Switches off two global flags and clears the image loader's cache for this application.
        GlobalFlag.setEnabled(false);
        GlobalToggle.setActive(false);
        ImageLoaderProvider.getInstance().clearCache(application);
    }

    /**
     * Forwards straight to the SDK listener, so it relies on initSDK having been used; initApp
     * leaves sSdkListener null.
     */
    public static void onTransactionHashAcquired(Activity currentActivity, SdkTransactionPayload sdkTransactionPayload) {
        sSdkListener.onTransactionHashAcquired(currentActivity, sdkTransactionPayload);
    }
}
