package fr.welvivik.sdk.authentication.prompt;

/**
 * Describes an error which occurred during the display of a {@link Prompt}.
 */
public enum PromptError {
	/**
	 * The prompt was cancelled.
	 */
	Cancelled,
	/**
	 * The authentication method is locked.
	 */
	Locked,
	/**
	 * The prompt timed out.
	 */
	Timeout,
	/**
	 * The authentication method is not supported.
	 */
	Unsupported,
	/**
	 * An internal error occurred.
	 */
	InternalError
}
