/*
 * Wraps one SdkErrorInfo in a final field and reads the kind, message and integer code from it on
 * every call.
 */
package fr.welvivik.sdk;

import app.activation.SdkErrorInfo;

public final class WelvivikError {
    private final SdkErrorInfo error;

    public WelvivikError(SdkErrorInfo error) {
        // A null SdkErrorInfo is accepted here, but then every getter and toString throws
        // NullPointerException.
        this.error = error;
    }

    public final ErrorCode getKind() {
        return error.getError();
    }

    public final String getMessage() {
        return error.getMessage();
    }

    public final int getErrorCode() {
        // The numeric code here is separate from the ErrorCode enum that getKind returns.
        return error.getCode();
    }

    @Override
    public final String toString() {
        // No separator is added: wrapped text "X" gives "WelvivikErrorX".
        return "WelvivikError".concat(String.valueOf(error.toString()));
    }
}
