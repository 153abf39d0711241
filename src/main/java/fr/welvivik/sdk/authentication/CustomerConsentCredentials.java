/*
 * Credentials type for consent that carries no input data.
 */
package fr.welvivik.sdk.authentication;

public final class CustomerConsentCredentials extends CustomerAuthenticationCredentials {
}
