package app.errors;

public final class ValidationException extends RuntimeException {
	/**
	 * Creates a new exception.
	 *
	 * @param message The message.
	 */
	public ValidationException(String message) {
		super(message);
	}
}
