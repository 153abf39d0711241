package com.welbebex.core.logging;

import timber.log.Timber;

/**
 * The app's error log (imported as logging, errors and reporting ErrorLogger; those imports point here): messages
 * and exceptions go to Timber. report/reportException are the same log for errors the user may not see.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message) {
        Timber.w(message);
    }

    public static void log(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void logWarning(String message) {
        Timber.w(message);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void report(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void reportException(Throwable throwable) {
        Timber.e(throwable);
    }
}
