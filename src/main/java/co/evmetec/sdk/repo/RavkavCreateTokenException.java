package co.evmetec.sdk.repo;

/**
 * The backend gave no topup token for the contract being bought.
 */
public class RavkavCreateTokenException extends Exception {
    public int errorCode;

    public RavkavCreateTokenException(String message) {
        super(message);
    }

    public RavkavCreateTokenException(String message, int code) {
        super(message);
        this.errorCode = code;
    }

    public RavkavCreateTokenException(Throwable cause) {
        super(cause);
    }
}
