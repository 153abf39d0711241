/*
 * Declares an empty final class with no members or behaviour.
 */
package fr.welvivik.sdk.sca;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class CustomerAuthenticatedSignature {}
