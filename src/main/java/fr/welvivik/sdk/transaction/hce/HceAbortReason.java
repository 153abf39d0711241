package fr.welvivik.sdk.transaction.hce;

/**
 * Passed to onTransactionAborted. Three values report wallet state (locked, logged out, deleted)
 * rather than a transaction error.
 */
public enum HceAbortReason {

    /**
     * The network could not be reached.
     */
    NetworkUnreachable,

    /**
     * Another transaction has been started.
     */
    AbortedByNewTransaction,

    /**
     * The abort reason is not known.
     */
    Unknown,

    /**
     * A technical error has prevented the session from continuing.
     */
    TechnicalError,

    /**
     * The wallet is locked.
     */
    WalletLocked,

    /**
     * The wallet has been logged out.
     */
    WalletLogout,

    /**
     * The wallet has been deleted.
     */
    WalletDeleted

}
