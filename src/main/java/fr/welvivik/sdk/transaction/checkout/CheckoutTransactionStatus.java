package fr.welvivik.sdk.transaction.checkout;

/**
 * Returned by CheckoutTransaction.getStatus. OnGoing means the outcome is still pending.
 */
public enum CheckoutTransactionStatus {

    /**
     * The transaction is on going and its final result is not known yet.
     */
    OnGoing,

    /**
     * The transaction status is not known.
     */
    Unknown,

    /**
     * The transaction has been declined.
     */
    Declined,

    /**
     * The transaction has been authenticated.
     */
    Authenticated

}
