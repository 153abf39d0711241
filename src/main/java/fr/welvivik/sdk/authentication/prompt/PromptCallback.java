package fr.welvivik.sdk.authentication.prompt;

import fr.welvivik.sdk.authentication.CustomerAuthenticationCredentials;

/**
 * Callback to notify the state of a prompt.
 */
public interface PromptCallback {
	/**
	 * Called in case of success.
	 */
	void onAuthenticated(CustomerAuthenticationCredentials credentials);

	/**
	 * Called in case of error.
	 */
	void onError(PromptError error);
}
