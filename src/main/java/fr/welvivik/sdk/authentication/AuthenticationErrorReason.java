package fr.welvivik.sdk.authentication;

/**
 * Represents the different reasons for authentication errors
 */
public enum AuthenticationErrorReason {
    /**
     * User is not recognized
     */
    UserNotRecognized,
    /**
     * Authentication is forbidden
     */
    Forbidden,
    /**
     * Invalid format detected for a parameter
     */
    InvalidFormat,
    /**
     * Technical error occurred during the authentication
     */
    InternalError
}
