package fr.welvivik.sdk.authentication;

/**
 * Represents the different activation status of a customer authentication
 */
public enum CustomerAuthenticationStatus {
    /**
     * Authentication is not supported
     */
    NotSupported,
    /**
     * Authentication is not configured
     */
    NotConfigured,
    /**
     * Authentication is configured
     */
    Configured,
    /**
     * Authentication is active
     */
    Activated
}
