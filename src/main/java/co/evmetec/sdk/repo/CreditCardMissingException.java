/*
 * Checked exception, built either empty or from a message and an int code.
 */
package co.evmetec.sdk.repo;

public class CreditCardMissingException extends Exception {
    public CreditCardMissingException() {
        super();
    }

    public CreditCardMissingException(String msg, int code) {
        super(msg);
    }
}
