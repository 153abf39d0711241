package fr.welvivik.sdk.transaction.hce;

/**
 * Passed as errorCode to HceTransactionEventListener.onTransactionFinished.
 */
@Deprecated
public enum HceTransactionError {

    /**
     * The customer's credentials did not allow the transaction to complete.
     */
    InvalidCustomerCredentials,

    /**
     * The transaction has been declined.
     */
    Declined,

    /**
     * The transaction has been cancelled by the application or the terminal.
     */
    CancelledByAppOrTerminal

}
