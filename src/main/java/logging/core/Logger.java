package logging.core;

import timber.log.Timber;

/**
 * The app's plain trace log. Written from its callers (the same class is imported as logging.core, logging.log,
 * logging.trace and logging.util Logger; those imports point here). Lines go to Timber.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void logMessage(String message) {
        Timber.i(message);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
