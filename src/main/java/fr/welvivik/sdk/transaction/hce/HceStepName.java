package fr.welvivik.sdk.transaction.hce;

/**
 * Declared in the order the steps occur. Reordering the constants changes ordinal() and compareTo
 * results.
 */
public enum HceStepName {

    /**
     * The process has begun.
     */
    TransactionStarted,

    /**
     * The PPSE (<b>P</b>roximity <b>P</b>ayment <b>S</b>ystem <b>E</b>nvironment) has been
     * selected.
     */
    PpseSelected,

    /**
     * An EMV application has been selected.
     */
    EmvApplicationSelected,

    /**
     * The processing options have been returned.
     */
    ProcessingOptionsReturned,

    /**
     * All records have been returned.
     */
    AllRecordsReturned,

    /**
     * An application cryptogram has been returned.
     */
    ApplicationCryptogramReturned,

    /**
     * The process has ended.
     */
    TransactionTerminated

}
