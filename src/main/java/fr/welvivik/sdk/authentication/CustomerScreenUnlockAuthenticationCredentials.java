/*
 * Credentials type for screen unlock that carries no input data.
 */
package fr.welvivik.sdk.authentication;

public final class CustomerScreenUnlockAuthenticationCredentials extends CustomerAuthenticationCredentials {
}
