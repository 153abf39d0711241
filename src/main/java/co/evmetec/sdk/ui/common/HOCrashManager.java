/*
 * Sends breadcrumbs and crash reports to the Android device log through a single shared instance.
 * log passes messages through as they are. logCrash and reportException prefix them with the user
 * id last given to setUserId, which shows as [null] until setUserId is called.
 */
package co.evmetec.sdk.ui.common;

import android.util.Log;

/**
 * The SDK's crash and breadcrumb log. It writes to the device log under the current user id.
 */
public class HOCrashManager {
    private static final String TAG = "HOCrashManager";
    private static final HOCrashManager instance = new HOCrashManager();
    private String userId;

    public static HOCrashManager getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void log(int priority, String tag, String message) {
        // A priority of zero or below falls back to Log.INFO. For example, log(0, tag, msg) prints
        // at INFO level, and log(Log.ERROR, tag, msg) prints at ERROR level.
        Log.println(priority > 0 ? priority : Log.INFO, tag, message);
    }

    public void logCrash(int priority, String tag, String message) {
        // The fallback here is Log.WARN rather than INFO, so a crash line sent with priority 0
        // still shows up above the info level.
        Log.println(priority > 0 ? priority : Log.WARN, tag, "[" + userId + "] " + message);
    }

    public void reportException(Throwable throwable) {
        Log.e(TAG, "[" + userId + "] reported exception", throwable);
    }
}
