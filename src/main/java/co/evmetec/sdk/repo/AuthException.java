/*
 * Checked exception, with or without a message, that callers must catch or declare.
 */
package co.evmetec.sdk.repo;

public class AuthException extends Exception {
    public AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }
}
