package com.welbebex.core.utils.ext.actions;

import android.net.Uri;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.exception.exceptions.IllegalFeatureException;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.sdk.SdkAuthenticator;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.login.LoginPhoneActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.tour.OnBoardingActivity;
import com.welbebex.core.utils.deeplink.DeepLinkUriHolder;

/**
 * Provides access checking functionality for {@link BaseActivity} instances
 */
public class ActivityGuard {

    /**
     * Blanks the stored uid, token and phone before redirecting, so every redirect target starts
     * without an account.
     */
    private static void resetSessionLogs(final BaseActivity activity) {
        AccountPrefs.setUid("");
        AccountPrefs.setAccessToken("");
        AccountPrefs.setPhoneNumber("");
        redirectUnauthenticated(activity);
    }

    private static void redirectUnauthenticated(final BaseActivity activity) {
        // The destination depends on the app phase. Only onReady finishes the guarded activity;
        // onRunning leaves it open.
        PhaseState.dispatch(new PhaseState.PhaseListener() {
            @Override
            public void onRunning() {
                //When user management is on, direct to login/register
                if (FeatureConfigLoader.sConfiguration.userManagement.isEnabled()) {
                    LoginPhoneActivity.startFrom(activity);
                    timber.log.Timber.i("User thrown out of %s and is taken to the Login flow", activity.getLocalClassName());
                    //When user management is off, try to authenticate
                } else {
                    if (!WelbeBexKit.isInitiated()) {
                        // Re-authentication needs an initialized SDK; without one this throws from
                        // inside the listener.
                        throw new PayBoxException("PayBox SDK was not initialized");
                    }
                    timber.log.Timber.i("User thrown out of %s and is not redirected anywhere. Trying to reauthenticate", activity.getLocalClassName());
                    SdkAuthenticator.authenticateSdkUser(activity);
                }
            }

            @Override
            public void onReady() {
                // With the tour enabled, users flagged by hasTour go to login. Everyone else gets
                // onboarding, tracked as an install plus a welcome-screen view.
                if(FeatureConfigLoader.sConfiguration.tourActivity.isEnabled()) {
                    if(AppStatePrefs.hasTour(activity)) {
                        LoginPhoneActivity.startFrom(activity);
                    } else {
                        OnBoardingActivity.start(activity);
                        AnalyticsTracker.track(activity, AnalyticsEvent.AppInstall);
                        AnalyticsTracker.track(activity, AnalyticsEvent.WelcomeScreen);
                    }

                } else {
                    LoginPhoneActivity.startFrom(activity);
                }
                // Finished in every onReady branch, so back navigation cannot return to the
                // guarded screen.
                activity.finish();
            }
        });
    }

    /**
     * Stores the deep link the activity was entered by, if any, and logs the user out
     */
    public static void handleDeepLink(BaseActivity activity) {
        Uri deepLinkData = activity.getIntent().getData();
        // Only a non-null link is stored. An intent without data leaves any previously held URI in
        // place.
        if (deepLinkData != null) {
            DeepLinkUriHolder.setUri(deepLinkData);
        }
        resetSessionLogs(activity);
    }

    /**
     * Checks (and act) if the activity passed in is legal under the following lines:
     * 1. Feature is on
     * 2. If it's needed: user is logged in
     * 3. If it isn't needed (Login/Register/...), be out of there if already loggedIn
     *
     * @param activity Activity that wants access
     * @return True when activity is allowed to show, False when it should not
     */
    public static boolean checkActivityAccess(BaseActivity activity) {
        boolean isEnabled = activity.isFeatureEnabled();
        boolean shouldBeLoggedIn = activity.shouldBeLoggedInForActivity();
        boolean hasSession = SessionManager.hasSession();

        // A disabled feature is checked first and logs the user out even when a session exists.
        if (!isEnabled) {
            handleDeepLink(activity);
            ErrorLogger.report(new IllegalFeatureException("This feature is illegal for this package"));
            return false;
        }
        if (shouldBeLoggedIn) {
            if (!hasSession) {
                handleDeepLink(activity);
                return false;
            }
            // Runs on every successful check of a logged-in activity, not once per session.
            PushDataSyncer.pushUserData(activity);
        } else {
            // A logged-in user on a registration screen is sent to the main screen. True is still
            // returned, so callers should expect the activity to be finishing.
            if (activity instanceof BaseRegActivity && hasSession) {
                MainActivity.launchFromLogin(activity);
                activity.finish();
            }
        }
        return true;
    }
}
