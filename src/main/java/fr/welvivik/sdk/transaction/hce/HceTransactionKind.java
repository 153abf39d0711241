package fr.welvivik.sdk.transaction.hce;

/**
 * Returned by HceTransaction.getTransactionKind. It has ATM, and neither Cash nor Transit.
 */
public enum HceTransactionKind {

    /**
     * The transaction kind cannot be determined.
     */
    Unknown,

    /**
     * A purchase transaction.
     */
    Purchase,

    /**
     * A refund transaction.
     */
    Refund,

    /**
     * A cash withdrawal transaction.
     */
    ATM,

    /**
     * A cash back transaction.
     */
    CashBack

}
