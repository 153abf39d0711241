/*
 * Supplies a crash reporter backed by Firebase Crashlytics through the
 * WelbeBexCaughtExceptionInterface contract. Each call to initCrashyticsImpl makes a new
 * CrashlyticsReporter whose flag starts false, so its exception and message reports are dropped
 * until initCrashReporting is called on that same instance.
 */
package com.welbebex.core.kit;

import android.content.Context;

import com.welbebex.core.analytics.AnalyticsTracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class WelbeBexCaughtExceptionImpl {
    public static WelbeBexCaughtExceptionInterface initCrashyticsImpl() {
        return new CrashlyticsReporter();
    }

    static class CrashlyticsReporter implements WelbeBexCaughtExceptionInterface {

        // Exceptions and messages are only reported once crash reporting has been initialized
        private boolean initialized;

        @Override
        public void initCrashReporting(Context context) {
            try {
                initialized = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReportException(Throwable throwable) {
            if (initialized) FirebaseCrashlytics.getInstance().recordException(throwable);
        }

        @Override
        public void onReportMessage(String cstMsg) {
            if (initialized) FirebaseCrashlytics.getInstance().log(cstMsg);
        }

        /**
         * Not gated by the initialized flag, so the identifier is set as the Crashlytics user id
         * even before initCrashReporting.
         */
        @Override
        public void identifyUser(String identifier, String email, String name) {
            FirebaseCrashlytics.getInstance().setUserId(identifier);

            AnalyticsTracker.isTrackingEnabled();
        }

    }
}
