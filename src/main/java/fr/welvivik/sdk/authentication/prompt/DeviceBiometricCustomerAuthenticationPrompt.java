package fr.welvivik.sdk.authentication.prompt;

/**
 * Prompt authenticating the cardholder with the device biometrics.
 */
public final class DeviceBiometricCustomerAuthenticationPrompt extends Prompt {
	/**
	 * Not set by any code in this class; the getters return whatever these hold, possibly null.
	 */
	private String title;
	private String message;

	/**
	 * Returns the title as stored, with no default applied.
	 */
	public final String getTitle() {
		return title;
	}

	public final String getMessage() {
		return message;
	}
}
