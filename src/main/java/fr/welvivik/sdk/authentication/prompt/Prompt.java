package fr.welvivik.sdk.authentication.prompt;

/**
 * Generic class for authentication prompts which are displayed for the cardholder.
 *
 * @see PromptBuilder
 */
public abstract class Prompt {
}
