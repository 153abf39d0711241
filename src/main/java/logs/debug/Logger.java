package logs.debug;

import timber.log.Timber;

/**
 * Debug trace of the payment screen's state changes (PaymentActivity); written to the debug log.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }
}
