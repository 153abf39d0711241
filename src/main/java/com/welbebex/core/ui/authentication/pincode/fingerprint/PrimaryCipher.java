/*
 * Encrypts a string with CipherUtils. The key is rebuilt on every call from the device's Android
 * ID passed through EncryptionKeyManager.encryptPayload, and the IV is the pin IV signature stored
 * in KeyPrefs. The private constructor leaves INSTANCE as the only way in.
 */
package com.welbebex.core.ui.authentication.pincode.fingerprint;

import android.content.Context;

import com.welbebex.core.prefs.KeyPrefs;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.misc.AndroidIdProvider;

public final class PrimaryCipher {
    public static final PrimaryCipher INSTANCE = new PrimaryCipher();

    private PrimaryCipher() {
    }

    private String getKey2(Context ctx) {
        try {
            return EncryptionKeyManager.encryptPayload(AndroidIdProvider.getAndroidId(ctx));
        } catch (Throwable t) {
            // Any failure while deriving the key, checked or not, is rethrown unchanged through
            // sneakyThrow, so encrypt declares no exceptions yet can still throw checked ones.
            throw sneakyThrow(t);
        }
    }

    private String getIv() {
        return KeyPrefs.Companion.getPinIvSignature();
    }

    public final String encrypt(Context ctx, String value) {
        String key = getKey2(ctx);
        String IV = getIv();
        return CipherUtils.encrypt(key, IV, value, true);
    }

    // Rethrows any throwable, checked ones included, unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
