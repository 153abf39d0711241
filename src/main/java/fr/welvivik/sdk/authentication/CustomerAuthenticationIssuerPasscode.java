/*
 * Holds the inputs for a passcode change: the current passcode, the new passcode and a challenge
 * byte array, each read back through a nullable getter.
 */
package fr.welvivik.sdk.authentication;

import androidx.annotation.Nullable;

import app.session4.Packet;

public final class CustomerAuthenticationIssuerPasscode extends CustomerAuthenticationCredentials {

    private Packet currentPasscode;
    private Packet newPasscode;
    private byte[] challenge;

    @Nullable
    public Packet getNewPasscode() {
        return this.newPasscode;
    }

    @Nullable
    public byte[] getChallenge() {
        return this.challenge;
    }

    @Nullable
    public Packet getCurrentPasscode() {
        return this.currentPasscode;
    }
}
