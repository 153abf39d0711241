/*
 * Holds a single passcode as credentials, read back through a nullable getter.
 */
package fr.welvivik.sdk.authentication;

import androidx.annotation.Nullable;

import app.session4.Packet;

public final class CustomerAuthenticationPasscode extends CustomerAuthenticationCredentials {

    private Packet passcode;

    @Nullable
    public Packet getPasscode() {
        return this.passcode;
    }
}
