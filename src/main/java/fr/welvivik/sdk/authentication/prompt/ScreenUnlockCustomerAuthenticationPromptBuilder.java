package fr.welvivik.sdk.authentication.prompt;

/**
 * Helper class for building a {@link ScreenUnlockCustomerAuthenticationPrompt}.
 *
 * @see ScreenUnlockCustomerAuthenticationPrompt
 */
public final class ScreenUnlockCustomerAuthenticationPromptBuilder extends PromptBuilder {
	private String title;
	private String message;

	/**
	 * Creates an instance of {@link ScreenUnlockCustomerAuthenticationPrompt}.
	 *
	 * @return A new instance of {@link ScreenUnlockCustomerAuthenticationPrompt}.
	 * @see ScreenUnlockCustomerAuthenticationPrompt
	 */
	public final ScreenUnlockCustomerAuthenticationPrompt build() {
		// Arguments follow the constructor order, message before title. Swapping them would
		// silently exchange the two strings. Unset fields pass through as null. Each call makes a
		// new prompt from the current values, so one builder can produce several prompts.
		return new ScreenUnlockCustomerAuthenticationPrompt(message, title);
	}

	/**
	 * Sets the title of the prompt.
	 *
	 * @param title The title.
	 * @return Itself. This allows method calls to be chained.
	 * @see #setMessage(String)
	 */
	public final ScreenUnlockCustomerAuthenticationPromptBuilder setTitle(String title) {
		// Stored without validation. Null is kept as given and replaces any earlier title.
		this.title = title;

		return this;
	}

	/**
	 * Sets the message of the prompt.
	 *
	 * @param message The message.
	 * @return Itself. This allows method calls to be chained.
	 * @see #setTitle(String)
	 */
	public final ScreenUnlockCustomerAuthenticationPromptBuilder setMessage(String message) {
		// Stored without validation. Null is kept as given and replaces any earlier message.
		this.message = message;

		return this;
	}
}
