package fr.welvivik.sdk.authentication.prompt;

/**
 * Helper class for building a {@link CustomerConsentPrompt}.
 *
 * @see CustomerConsentPrompt
 */
public final class CustomerConsentPromptBuilder extends PromptBuilder {
}
