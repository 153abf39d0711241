package fr.welvivik.sdk.authentication.prompt;

/**
 * Helper class for building a PIN customer authentication prompt.
 */
public final class PinCustomerAuthenticationPromptBuilder extends PromptBuilder {
}
