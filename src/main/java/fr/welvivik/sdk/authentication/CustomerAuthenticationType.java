package fr.welvivik.sdk.authentication;

/**
 * Represents the different authentication methods
 */
public enum CustomerAuthenticationType {
    /**
     * A Personal Identification Number is used to perform customer authentication
     */
    Pin,
    /**
     * Device biometrics are used to perform customer authentication
     */
    DeviceBiometric,
    /**
     * Screen unlock is used to perform customer authentication
     */
    ScreenUnlock,
    /**
     * Cardholder consent is used to perform customer authentication
     */
    Consent,
    /**
     * No authentication method
     */
    None
}
