package fr.welvivik.sdk.exception;

/**
 * Reason carried by a WalletValidationException. Its constant name appears in that exception's
 * fallback message.
 */
public enum WalletValidationErrorCode {

    /**
     * A mandatory argument is missing.
     */
    Mandatory,

    /**
     * An argument has an unexpected value.
     */
    Unexpected,

    /**
     * An argument does not have the expected format.
     */
    InvalidFormat,

    /**
     * The cause cannot be determined.
     */
    Unknown,

    /**
     * The SDK is in the wrong state for this action.
     */
    WrongState

}
