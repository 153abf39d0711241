package fr.welvivik.sdk.decision;

import fr.welvivik.sdk.authentication.CustomerAuthenticationType;

import java.util.List;

public final class DecisionResult {

	/**
	 * Triggered action
	 */
	private Decision decision;

	/**
	 * Data relative to the decision
	 */
	private byte[] data;

	/**
	 * Null until setAuthenticators is called; neither constructor sets it.
	 */
	private List<CustomerAuthenticationType> authenticators;

	/**
	 * Build decision result with registered case
	 *
	 * @param decision The decision case
	 */
	public DecisionResult(Decision decision) {
		// With this constructor, data stays null.
		this.decision = decision;
	}

	/**
	 * Build decision result with not registered case
	 *
	 * @param allowTransaction {@code true} to allow the transaction, otherwise {@code false}
	 * @param data             The data returned by the decision engine
	 * @deprecated Use the constructor without the Boolean value
	 */
	@Deprecated
	public DecisionResult(boolean allowTransaction, byte[] data) {

		// The boolean can only give Proceed or Decline. TryAgain cannot be expressed through this
		// constructor.
		if (allowTransaction) {

			this.decision = Decision.Proceed;
		} else {

			this.decision = Decision.Decline;
		}

		// The array reference is stored as passed, so later changes by the caller show through
		// getData.
		this.data = data;
	}

	public final byte[] getData() {
		return this.data;
	}

	public final List<CustomerAuthenticationType> getAuthenticators() {
		return this.authenticators;
	}

	public final Decision getDecision() {
		return this.decision;
	}

	public final void setAuthenticators(List<CustomerAuthenticationType> authenticators) {
		this.authenticators = authenticators;
	}

	/**
	 * Proceed and Decline are the two outcomes of the deprecated boolean constructor.
	 */
	public enum Decision {
		/**
		 * Continue the payment process
		 */
		Proceed(),

		/**
		 * Stop the payment process
		 */
		Decline(),

		/**
		 * Try the payment process again
		 */
		TryAgain();
	}
}
