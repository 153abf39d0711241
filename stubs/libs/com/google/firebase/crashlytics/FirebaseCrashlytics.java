// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): a plain crash
// reporter that keeps what it is given in the process log (Timber) instead of sending it to a server.
package com.google.firebase.crashlytics;

import timber.log.Timber;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Timber.e(throwable, "crash report (user %s)", userId);
    }

    public void log(String message) {
        Timber.i(message);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
