package fr.welvivik.sdk.authentication;

/**
 * Represents the inputs required to authenticate with a specific authentication method
 */
public abstract class CustomerAuthenticationCredentials {
}
