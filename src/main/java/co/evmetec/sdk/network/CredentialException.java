package co.evmetec.sdk.network;

/**
 * The stored user credentials could not be read or are incomplete.
 */
public class CredentialException extends Exception {
    public CredentialException(String message) {
        super(message);
    }

    public CredentialException(Throwable cause) {
        super(cause);
    }
}
