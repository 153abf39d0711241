package fr.welvivik.sdk.balance;

/**
 * Contains the value of a piece of data and its access level.
 *
 * @see AccessLevel
 */
public final class Result<T> {
	private final T value;

	public Result(T value, AccessLevel accessLevel) {
		super();
		this.value = value;
	}

	/**
	 * Returns the value exactly as passed to the constructor, possibly null.
	 */
	public final T getValue() {
		return this.value;
	}
}
