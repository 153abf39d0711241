/*
 * Biometric credentials that carry a javax.crypto Cipher, read back through a nullable getter.
 */
package fr.welvivik.sdk.authentication;

import androidx.annotation.Nullable;

import javax.crypto.Cipher;

public final class CustomerDeviceBiometricAuthenticationCredentials extends CustomerAuthenticationCredentials {

    private Cipher cipher;

    @Nullable
    public Cipher getCipher() {
        return this.cipher;
    }
}
