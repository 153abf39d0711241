/*
 * Produces a signature encrypted under a static key with a random hex IV, and encrypts bodies with
 * a key made by padding the PIN. Both call CipherUtils.encrypt with a false flag, whereas
 * RequestSignature and BodyEncryptor pass true.
 */
package com.welbebex.core.auth.signing;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.prefs.ServerTimePrefs;
import com.welbebex.core.utils.SecureRandomHolder;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import org.apache.commons.codec.binary.Hex;
import com.welbebex.core.utils.misc.AndroidIdProvider;

import java.security.SignatureException;

import org.apache.commons.codec.DecoderException;

public class SignatureBuilder {

    /**
     * Field initializers run before the constructor body, so iv is ready when the signature is
     * built.
     */
    protected final String iv = generateInitVector();
    protected final String signature;

    public SignatureBuilder(Context context) throws SignatureException {

        try {
            this.signature = onBuildSignature(context, iv);

        } catch (DecoderException e) {
            throw new SignatureException(e);
        }
    }

    /**
     * The plaintext is the server-adjusted time, a "|" and the Android id, for example "1700|abc".
     */
    private static String generateGeneralSignature(Context context) {

        return (System.currentTimeMillis() + ServerTimePrefs.getServerTimeOffset()) + "|" + AndroidIdProvider.getAndroidId(context);
    }

    protected static String generateInitVector() {

        // The 16 random bytes become 32 hex characters.
        byte[] iv = new byte[16];
        SecureRandomHolder.getRandom().nextBytes(iv);

        return new String(Hex.encodeHex(iv));
    }

    static String onBuildSignature(Context context, String iv) throws SignatureException, DecoderException {

        String key = EncryptionKeyManager.getStaticKeyA();

        return CipherUtils.encrypt(key, iv, generateGeneralSignature(context), false);
    }

    public String onEncryptForBody(String pin, String iv, String body) throws PinEncryptionException {

        // The PIN is padded into a key first; only the encryption step is wrapped, and its
        // failures are rethrown as PinEncryptionException.
        String key = EncryptionKeyManager.padWithSuffix(pin);

        try {
            return CipherUtils.encrypt(key, iv, body, false);

        } catch (Exception e) {

            throw new PinEncryptionException(e);
        }
    }
}
