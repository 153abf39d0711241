package com.welbebex.core.logging;

import android.content.Context;

import com.welbebex.core.kit.WelbeBexCaughtExceptionInterface;

import timber.log.Timber;

/**
 * The app's error log (imported as logging, errors and reporting ErrorLogger; those imports point here): messages
 * and exceptions go to Timber. report/reportException are the same log for errors the user may not see.
 * Once the host's crash reporter is set (setExceptionListener) and started (init), exceptions and messages
 * are also handed to it.
 */
public final class ErrorLogger {
    private static WelbeBexCaughtExceptionInterface listener;
    private static boolean started;

    private ErrorLogger() {
    }

    public static void setExceptionListener(WelbeBexCaughtExceptionInterface exceptionListener) {
        listener = exceptionListener;
    }

    public static void init(Context context) {
        if (listener != null) {
            listener.initCrashReporting(context);
            started = true;
        }
    }

    /** Runs after the database and preferences are ready; starts the reporter if init did not. */
    public static void setup(Context context) {
        if (!started) {
            init(context);
        }
    }

    public static void setUser(Context context) {
        if (listener != null) {
            listener.identifyUser(android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID), null, null);
        }
    }

    public static void d(Throwable throwable) {
        Timber.d(throwable);
    }

    private static void send(Throwable throwable) {
        if (listener != null) {
            listener.onReportException(throwable);
        }
    }

    public static void log(String message) {
        Timber.w(message);
        if (listener != null) {
            listener.onReportMessage(message);
        }
    }

    public static void log(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void logWarning(String message) {
        Timber.w(message);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
        send(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
        send(throwable);
    }

    public static void report(Throwable throwable) {
        Timber.e(throwable);
        send(throwable);
    }

    public static void reportException(Throwable throwable) {
        Timber.e(throwable);
        send(throwable);
    }
}
