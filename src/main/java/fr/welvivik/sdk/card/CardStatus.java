package fr.welvivik.sdk.card;

/**
 * Represents the different card life cycle states
 */
public enum CardStatus {
    /**
     * Card is active
     */
    Active,
    /**
     * Card is locked
     */
    Locked,
    /**
     * Card activation is required
     */
    ActivationRequired,
    /**
     * Card is being activated
     */
    Activating,
    /**
     * Card activation has been refused
     */
    ActivationRefused,
    /**
     * Terms and conditions acceptance is required
     */
    TermsAndConditionsValidationRequired
}
