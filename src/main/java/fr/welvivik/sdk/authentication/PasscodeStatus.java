package fr.welvivik.sdk.authentication;

/**
 * Indicates the status of a wallet passcode
 */
public enum PasscodeStatus {
    /**
     * Passcode validation is needed
     */
    ValidationNeeded,
    /**
     * No passcode is set
     */
    NotSet,
    /**
     * Passcode must be changed
     */
    ToBeChanged
}
