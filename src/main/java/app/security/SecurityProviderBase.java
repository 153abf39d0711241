/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package app.security;

public abstract class SecurityProviderBase {}
