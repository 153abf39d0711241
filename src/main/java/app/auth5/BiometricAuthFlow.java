/*
 * Runs the device biometric authentication flow. createAuthenticator checks that the prompt
 * options are a DeviceBiometricCustomerAuthenticationPrompt and builds a BiometricPromptDialog
 * from its message and title, handing this flow to the dialog. When a cipher is ready,
 * onCipherReady decrypts with getProvider(), wraps the result in a new DEVICE_BIOMETRIC
 * CipherSession and reports it, or an error kind, to the Handler2. A private helper builds the
 * validation error text by XOR from masks and scrambled key arrays.
 */
package app.auth5;

import android.content.Context;

import app.auth6.AuthRequest;
import app.biometric.AuthException;
import app.biometric.BiometricCrypto;
import app.biometric.prompt.BiometricPromptDialog;
import app.codec.PairScrambler;
import app.events.Callback2;
import app.events.Handler2;
import app.session4.AuthConstants;
import app.session4.CipherSession;
import app.session4.Packet;

import fr.welvivik.sdk.authentication.prompt.DeviceBiometricCustomerAuthenticationPrompt;
import fr.welvivik.sdk.authentication.prompt.Prompt;
import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class BiometricAuthFlow extends ProviderPrompt<BiometricCrypto> {
    /**
     * XORed into every output char of key; after the cast to char only the low 16 bits reach the
     * result.
     */
    private static long keyMask = -287762484758158182L;
    private static int intMask;
    private static char charMask;
    private static int rollingIndex = 0;
    private static int rollingSeed = 1;

    public BiometricAuthFlow() {
        super(ApduCommand.DEVICE_BIOMETRIC, new BiometricCrypto());
    }

    @Override
    public final void onCipherReady(Context context, AuthConstants credentials, Handler2 handler, AuthData summary, boolean enabled) {
        // The cast requires credentials to be a CipherSession; any other AuthConstants fails here,
        // outside the try.
        Cipher input = ((CipherSession) credentials).getProvider();
        try {
            // The session is stamped with the current time. When decryption throws, onCodec is
            // never called and only an error kind is reported.
            handler.onCodec(new CipherSession(AuthConstants.Type.DEVICE_BIOMETRIC, new Date(), new Packet(getProvider().decrypt(input)), null));
            rollingSeed = (rollingIndex + 17) % 128;
        } catch (AuthException e) {
            handler.onKind(Callback2.AUTH_ERROR);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            handler.onKind(Callback2.CRYPTO_ERROR);
        } catch (IllegalArgumentException e) {
            handler.onKind(Callback2.CRYPTO_ERROR);
        }
    }

    /** Decodes an obfuscated string. */
    private static String key(String cookies, char key, String expected, int shift, String encoded) {
        // cookies and expected must be non-null or their clones throw, and encoded must be
        // non-null for its length to be read.
        char[] encodedChars = null;
        if (encoded != null) {
            rollingSeed = (rollingIndex + 109) % 128;
            encodedChars = encoded.toCharArray();
        }
        char[] hashcode = expected != null ? expected.toCharArray() : null;
        char[] cookieChars = null;
        if (cookies != null) {
            rollingSeed = (rollingIndex + 67) % 128;
            cookieChars = cookies.toCharArray();
            rollingIndex = (rollingSeed + 87) % 128;
        }
        char[] cookie = cookieChars.clone();
        char[] uid = hashcode.clone();
        // Before the loop starts, the first cookie char is keyed and the third uid char is
        // shifted.
        cookie[0] = (char) (key ^ cookie[0]);
        uid[2] += (char) shift;
        int length = encodedChars.length;
        char[] decoded = new char[length];
        // PairScrambler.advance updates the arrays before each char is produced. The char then
        // uses cookie entry (token + 3) % 4, so token 0 reads entry 3, token 1 reads entry 0 and
        // token 4 reads entry 3 again.
        for (int token = 0; token < length; token++) {
            rollingIndex = (rollingSeed + 17) % 128;
            PairScrambler.advance(cookie, uid, token);
            decoded[token] = (char) (encodedChars[token] ^ cookie[(token + 3) % 4] ^ keyMask ^ intMask ^ charMask);
        }
        String result = new String(decoded);
        int next = rollingIndex + 117;
        rollingSeed = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        // fails on even counter values
        throw new ArithmeticException("/ by zero");
    }

    @Override
    protected final AuthRequest createAuthenticator(Context authRequest, Prompt androidBiometricOptions) throws WalletValidationException {
        int next = rollingSeed + 67;
        rollingIndex = next % 128;
        if (next % 2 != 0) {
            // fails on odd counter values
            throw new NullPointerException();
        }
        // Any other Prompt subtype, or null, is refused with InvalidFormat before a dialog is
        // built.
        if (!(androidBiometricOptions instanceof DeviceBiometricCustomerAuthenticationPrompt)) {
            throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat, key("", '\u2fa9', "", 0, "").intern());
        }
        DeviceBiometricCustomerAuthenticationPrompt prompt = (DeviceBiometricCustomerAuthenticationPrompt) androidBiometricOptions;
        AuthRequest authenticator = new BiometricPromptDialog(authRequest, prompt.getMessage(), prompt.getTitle(), this);
        rollingIndex = (rollingSeed + 107) % 128;
        return authenticator;
    }
}
