package fr.welvivik.sdk.authentication.prompt;

/**
 * Abstract base class for builders of authentication prompts.
 *
 * @see Prompt
 */
public abstract class PromptBuilder {
}
