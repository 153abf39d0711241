package fr.welvivik.sdk.transaction.checkout;

/**
 * Reported as errorCode to onCheckoutFinished, together with the authFailed flag and a
 * WalletError.
 */
public enum CheckoutTransactionError {

    /**
     * The customer's credentials did not allow the transaction to complete.
     */
    InvalidCustomerCredentials,

    /**
     * The transaction has been declined.
     */
    Declined,

    /**
     * The transaction has been cancelled.
     */
    Cancelled,

    /**
     * The transaction did not complete in time.
     */
    Timeout,

    /**
     * A new transaction has been started, and the current transaction
     * has ended as a consequence.
     */
    AbortedByNewTransaction

}
