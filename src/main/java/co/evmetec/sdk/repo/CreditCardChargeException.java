package co.evmetec.sdk.repo;

/**
 * The backend could not charge the credit card (status and card error code).
 */
public class CreditCardChargeException extends Exception {
    public final int statusCode;
    public final int errorCode;

    public CreditCardChargeException(String message, int statusCode, int creditCardErrorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = creditCardErrorCode;
    }
}
