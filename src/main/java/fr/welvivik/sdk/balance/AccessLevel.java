package fr.welvivik.sdk.balance;

/**
 * Represents the access level of a piece of data.
 */
public enum AccessLevel {
	/**
	 * The data can be read, but cannot be written.
	 */
	ReadOnly,
	/**
	 * The data can be read and written.
	 */
	NoAuthentication,
	/**
	 * The data can be read or written after authenticating.
	 */
	AuthenticationRequired,
	/**
	 * The data can be increased after authenticating.
	 */
	AuthenticationRequiredToIncrease,
	/**
	 * The data can be decreased after authenticating.
	 */
	AuthenticationRequiredToDecrease
}
