package fr.welvivik.sdk.authentication;

/**
 * Represents the purpose of the authentication in progress
 */
public enum AuthenticationScope {
    /**
     * Authentication is part of a payment
     */
    Payment,
    /**
     * Authentication is part of a wallet management operation
     */
    WalletManagement,
    /**
     * Authentication is part of a strong customer authentication
     */
    Sca
}
