package fr.welvivik.sdk.sca;

import app.enums.TextProvider;

/**
 * Each constant maps to a fixed text returned by getText. For example, OtherResponded gives
 * "OTHER_RESPONDED".
 */
public enum PushAuthenticationResult implements TextProvider {

    /**
     * The authentication request has been cancelled by its sender.
     */
    CancelledBySender("CANCELLED"),

    /**
     * Another party has already responded to the authentication request.
     */
    OtherResponded("OTHER_RESPONDED");

    private final String value;

    PushAuthenticationResult(String value) {
        this.value = value;
    }

    @Override
    public final String getText() {
        return value;
    }

}
