package fr.welvivik.sdk.transaction.hce;

/**
 * Returned by HceTransaction.getTransactionType. Unlike HceTransactionKind, it has Cash and
 * Transit but no ATM.
 */
public enum HceTransactionType {

    /**
     * The transaction type cannot be determined.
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
     * A cash transaction.
     */
    Cash,

    /**
     * A cash back transaction.
     */
    CashBack,

    /**
     * A transit transaction.
     */
    Transit

}
