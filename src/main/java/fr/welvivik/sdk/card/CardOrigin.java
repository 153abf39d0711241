package fr.welvivik.sdk.card;

/**
 * Represents the different ways to pass card data to the wallet
 */
public enum CardOrigin {
    /**
     * Card has been pushed by the issuer
     */
    IssuerPush,
    /**
     * Card has been manually entered by the customer
     */
    ManualEntry,
    /**
     * Card has been provisioned with an NFC scan
     */
    NfcScan,
    /**
     * Card has been provisioned with a camera scan
     */
    CameraScan
}
