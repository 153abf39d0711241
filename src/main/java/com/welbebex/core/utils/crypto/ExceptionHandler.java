package com.welbebex.core.utils.crypto;

import android.content.Context;

import com.welbebex.core.logging.ErrorLogger;

/**
 * Reports an exception of the security set-up (certificate pins, keys); the caller carries on without it.
 */
public final class ExceptionHandler {

    private ExceptionHandler() {
    }

    public static void handleException(Exception e, Context context) {
        ErrorLogger.logException(e);
    }
}
