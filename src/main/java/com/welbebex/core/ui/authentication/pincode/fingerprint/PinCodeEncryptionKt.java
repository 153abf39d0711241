package com.welbebex.core.ui.authentication.pincode.fingerprint;

import android.content.Context;

public final class PinCodeEncryptionKt {
    /**
     * This constant is false, so encrypt always applies both ciphers.
     */
    private static final boolean bypassSecondEncryption = false;

    // Encrypts with the primary cipher, then the result again with the secondary cipher.
    public static final String encrypt(Context ctx, String value) {
        String firstEnc = PrimaryCipher.INSTANCE.encrypt(ctx, value);
        if (bypassSecondEncryption) {
            return firstEnc;
        } else {
            // Decrypting has to undo the secondary layer first, then the primary.
            String secondEnc = SecondaryCipher.INSTANCE.encrypt(ctx, firstEnc);
            return secondEnc;
        }
    }
}
