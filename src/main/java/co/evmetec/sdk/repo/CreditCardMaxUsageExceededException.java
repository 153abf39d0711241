package co.evmetec.sdk.repo;

/**
 * The credit card reached its usage limit.
 */
public class CreditCardMaxUsageExceededException extends Exception {
    public CreditCardMaxUsageExceededException() {
        super();
    }
}
