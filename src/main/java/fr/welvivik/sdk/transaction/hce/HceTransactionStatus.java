package fr.welvivik.sdk.transaction.hce;

/**
 * OnGoing is the value where the outcome is still pending. The others give a result or say the
 * status is unknown.
 */
public enum HceTransactionStatus {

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
     * The transaction has succeeded.
     */
    Success,

    /**
     * The transaction has been cleared.
     */
    Cleared,

    /**
     * The transaction has been reversed.
     */
    Reversed

}
