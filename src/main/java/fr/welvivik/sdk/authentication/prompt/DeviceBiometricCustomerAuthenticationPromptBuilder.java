package fr.welvivik.sdk.authentication.prompt;

/**
 * Helper class for building a {@link DeviceBiometricCustomerAuthenticationPrompt}.
 *
 * @see DeviceBiometricCustomerAuthenticationPrompt
 */
public final class DeviceBiometricCustomerAuthenticationPromptBuilder extends PromptBuilder {
}
