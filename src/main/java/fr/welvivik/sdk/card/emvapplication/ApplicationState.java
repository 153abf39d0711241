package fr.welvivik.sdk.card.emvapplication;

/**
 * Value returned by EmvApplication.getState() to tell whether the application can be used.
 */
public enum ApplicationState {
	/**
	 * The application is active.
	 */
	Active,
	/**
	 * The application is blocked.
	 */
	Locked,
	/**
	 * The application must be activated before using.
	 */
	ActivationRequired,
	/**
	 * The activation of the application is pending.
	 */
	Activating,
	/**
	 * The activation of the application has been refused.
	 */
	ActivationRefused
}
