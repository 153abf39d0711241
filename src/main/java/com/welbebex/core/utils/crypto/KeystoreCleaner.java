package com.welbebex.core.utils.crypto;

import com.welbebex.core.logging.ErrorLogger;

import java.security.KeyStore;

/**
 * Removes the fingerprint key from the Android keystore, so a PIN saved with fingerprint can no
 * longer be decrypted. FingerprintDialog generates a new key under the same alias when needed.
 */
public final class KeystoreCleaner {

    private static final String KEY_NAME = "default_key";

    public static void clearKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(KEY_NAME)) {
                keyStore.deleteEntry(KEY_NAME);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
