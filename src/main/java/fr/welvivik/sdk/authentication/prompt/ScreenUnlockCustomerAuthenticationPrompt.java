package fr.welvivik.sdk.authentication.prompt;

/**
 * Prompt authenticating the cardholder with the screen unlock method of the device.
 *
 * @see Prompt
 */
public final class ScreenUnlockCustomerAuthenticationPrompt extends Prompt {
	private final String title;
	private final String message;

	/**
	 * Package-private, so callers outside this package go through the builder. The parameters run
	 * message first, then title.
	 */
	ScreenUnlockCustomerAuthenticationPrompt(String message, String title) {
		this.message = message;
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final String getMessage() {
		return message;
	}
}
