/*
 * Encrypts a string with CipherUtils. The key is rebuilt on every call from the device's Android
 * ID passed through EncryptionKeyManager.encryptWithSecondaryKey, and the IV is the second pin IV
 * signature stored in KeyPrefs. The private constructor leaves INSTANCE as the only entry point.
 */
package com.welbebex.core.ui.authentication.pincode.fingerprint;

import android.content.Context;

import com.welbebex.core.prefs.KeyPrefs;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.misc.AndroidIdProvider;

public final class SecondaryCipher {
    public static final SecondaryCipher INSTANCE = new SecondaryCipher();

    private SecondaryCipher() {
    }

    private String getKey3(Context ctx) {
        try {
            return EncryptionKeyManager.encryptWithSecondaryKey(AndroidIdProvider.getAndroidId(ctx));
        } catch (Throwable t) {
            // Key derivation errors of any kind, checked ones included, pass through sneakyThrow
            // unchanged, so callers of encrypt can receive them without a throws clause.
            throw sneakyThrow(t);
        }
    }

    private String getIv() {
        return KeyPrefs.Companion.getPin2IvSignature();
    }

    public final String encrypt(Context ctx, String value) {
        String key = getKey3(ctx);
        String IV = getIv();
        return CipherUtils.encrypt(key, IV, value, true);
    }

    // Rethrows any throwable, checked ones included, unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
