/*
 * Wraps a key pair in a key store that requires user authentication, and uses it to decrypt a
 * stored byte array once a biometric prompt succeeds. generateKey creates the pair and returns the
 * encoded public key. hasKey, deleteKey and getCipher look the private key up again, and getCipher
 * returns a cipher initialised for decryption with a property tagged onto its provider.
 * AuthCallback receives prompt results; on success it passes the cipher to decrypt, which checks
 * that tag and the cipher's shape before running it over the bytes given to setKeyData, then
 * reports a CipherSession. The static counters state and phase are updated on most paths, and
 * their parity picks between branches, so the branch a call takes depends on earlier calls.
 */
package app.biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.content.ContextCompat;

import app.session4.CipherSession;
import app.session4.AuthConstants;
import app.session4.Packet;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class BiometricCrypto implements BiometricAuthenticator {
    /**
     * Bytes that decrypt runs through the cipher. They stay null until setKeyData stores the
     * caller's array reference, and decrypt throws AuthException while they are null.
     */
    private byte[] keyData;
    // Opaque counters that steer which branch a call takes
    private static int state = 1;
    /**
     * Block mode and padding applied to the generated key. Both are built once in the static
     * initialiser and are also part of KEY_ALIAS.
     */
    private static final String BLOCK_MODE;
    private static final String ENCRYPTION_PADDING;
    /**
     * Used as the cipher transformation in hasKey and as the algorithm string decrypt expects from
     * cipher.getAlgorithm(). It is built from BLOCK_MODE and ENCRYPTION_PADDING.
     */
    private static final String KEY_ALIAS;
    /**
     * Character table and XOR key read by decode. initDecodeTables sets them, and the static
     * initialiser runs it before any decode call.
     */
    private static char[] decodeChars;
    private static long decodeKey;
    private static int phase;

    // Decodes an obfuscated string from the character table
    private static String decode(int i, int len, char xr) {
        // Reads len characters starting at offset i of decodeChars and XORs each one with j times
        // decodeKey and with xr. Every call also advances the shared state and phase counters.
        state = (phase + 9) % 128;
        char[] chars = new char[len];
        for (int j = 0; j < len; j++) {
            phase = (state + 45) % 128;
            // Only the low 16 bits of the long product j * decodeKey survive the char cast.
            chars[j] = (char) (decodeChars[i + j] ^ (j * decodeKey) ^ xr);
        }
        return new String(chars);
    }
    static void initDecodeTables() {
        decodeChars = new char[]{};
        decodeKey = -1973791682615960961L;
    }

    /**
     * Callback class for Biometric auth
     */
    public static abstract class AuthCallback {
        /**
         * These counters shadow the outer class's state and phase, so the callback's branch
         * choices change separately from those of the crypto methods.
         */
        private static int phase;
        private static int state = 1;
        /**
         * Instance whose decrypt method and keyData are used when authentication succeeds.
         */
        private BiometricCrypto __hack;

        protected AuthCallback(BiometricCrypto h) {
            this.__hack = h;
        }

        /**
         * Called when authentication throws error
         * @param errorCode error code
         * @param errString error message
         */
        public final void onAuthenticationError(int errorCode, CharSequence errString) {
            // Forwards the platform error code and text unchanged. It does not call onFinished.
            state = (phase + 76 - 1) % 128;
            sendMessage(errorCode, errString.toString());
            state = (phase + 31) % 128;
        }
        /**
         * Called when authentication is succeeded
         * @param crypto cipher used to decrypt the stored key data
         */
        public final void onAuthenticationSucceeded(Cipher crypto) {
            // Equivalent to (phase + 29) % 128, since (a | b) * 2 - (a ^ b) equals a + b.
            state = (((phase | 29) << 1) - (phase ^ 29)) % 128;
            if (state % 2 == 0) {
                int value = 41 / 0;
            }
            // A null cipher, or any of the listed decrypt failures, is reported as code 100 with
            // no message instead of being thrown.
            if (crypto != null) {
                try {
                    byte[] encrypted = this.__hack.decrypt(crypto);
                    // Wraps the decrypted bytes in a session tagged with the biometric source and
                    // the current time. The last argument is passed as null.
                    this.onResult(new CipherSession(AuthConstants.Source.BIOMETRIC, new Date(), new Packet(encrypted), null));
                    phase = (((state | 105) << 1) - (state ^ 105)) % 128;
                } catch (IllegalBlockSizeException | BadPaddingException | AuthException | IllegalArgumentException e) {
                    sendMessage(100, null);
                }
            } else {
                sendMessage(100, null);
            }
            // Reached after both the result and the code-100 reports, so the session ends as not
            // cancelled on either path.
            this.onFinished(false);
        }
        /**
         * Called when authentication is fail
         */
        public final void onAuthenticationFailed() {
            state = (((phase | 17) << 1) - (phase ^ 17)) % 128;
            // Code 101 marks a rejected attempt. Unlike the error, success and help callbacks, it
            // does not call onFinished, so the session stays open.
            sendMessage(101, null);
            phase = (state + 33) % 128;
        }

        /**
         * Called with authentication help
         * @param helpCode help code
         * @param helpString help message
         */
        public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            phase = (state + 78 - 1) % 128;
            // phase is state + 77, and its parity picks which help code counts as a cancel: 5 when
            // even, 3 when odd. On a first call, with state still 1, phase becomes 78. Help code 5
            // then ends with onFinished(true) and no message, and any other code is forwarded and
            // ends with onFinished(false).
            if (phase % 2 == 0 ? helpCode != 5 : helpCode != 3) {
                sendMessage(helpCode, helpString.toString());
                this.onFinished(false);
                state = ((phase ^ 1) + ((phase & 1) << 1)) % 128;
                return;
            }
            phase = (state + 86 - 1) % 128;
            this.onFinished(true);
        }
        /**
         * Hooks the subclass implements. sendMessage receives a null message for codes 100 and
         * 101.
         */
        protected abstract void sendMessage(int code, String message);
        protected abstract void onFinished(boolean cancelled);
        protected abstract void onResult(CipherSession session);
    }

    /**
     * Runs keyData through a cipher only after three checks: the algorithm must equal KEY_ALIAS,
     * the block size must be 0 or 2048, and the provider must carry the property getCipher sets. A
     * failed check throws IllegalArgumentException, and a null keyData throws AuthException.
     * Errors from the cipher call propagate unwrapped.
     */
    public final byte[] decrypt(Cipher cipher) throws BadPaddingException, IllegalBlockSizeException, AuthException, IllegalArgumentException {
        try {
            state = (phase + 64 - 1) % 128;
            boolean isValid = KEY_ALIAS.equals(cipher.getAlgorithm());
            boolean use2048Block = true;
            // getBlockSize() returns 0 for ciphers that are not block ciphers. That case keeps
            // use2048Block true, so only a nonzero size other than 2048 fails.
            if (cipher.getBlockSize() != 0) {
                phase = (((state | 97) << 1) - (state ^ 97)) % 128;
                use2048Block = 2048 == cipher.getBlockSize();
            }
            if (use2048Block) {
                state = ((phase ^ 113) + ((phase & 113) << 1)) % 128;
            } else {
                state = (phase + 14 - 1) % 128;
            }
            isValid &= use2048Block;
            String expectedProperty;
            String providerProperty;

            expectedProperty = decode(138, 64, '\u2f1a').intern();
            // Reads back the property that getCipher writes onto the provider right after init,
            // which ties this check to ciphers that went through getCipher.
            providerProperty = cipher.getProvider().getProperty(decode(124, 14, '\0').intern(), "");
            isValid &= expectedProperty.equals(providerProperty);

            if (!isValid) {
                throw new IllegalArgumentException();
            } else if (this.keyData == null) {
                throw new AuthException(decode(209, 23, '\u43f1').intern());
            } else {
                state = ((phase ^ 45) + ((phase & 45) << 1)) % 128;
                try {
                    Object[] args = {this.keyData};
                    // Calls a method looked up by name on the cipher, with keyData as its single
                    // byte[] argument, and returns the bytes it produces.
                    return (byte[]) Class.forName(decode(74, 19, '\uba5a').intern()).getMethod(decode(202, 7, '\0').intern(), byte[].class).invoke(cipher, args);
                } catch (Throwable t) {
                    // Reflection wraps the target's exception, so its cause is rethrown to bring
                    // out the cipher's own BadPaddingException or IllegalBlockSizeException.
                    if (t.getCause() != null)
                        throw t.getCause();
                    else
                        throw t;
                }
            }
        } catch (Throwable undeclared) {
            // rethrow passes any Throwable on unchanged without wrapping it, including checked
            // exceptions outside the throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Loads the private key, gets a cipher for the transformation, initialises it for decryption
     * and tags its provider so decrypt will accept it. Key store and cipher failures become an
     * AuthException that carries the original message.
     */
    public static Cipher getCipher() throws AuthException {
        try {
            state = (phase + 47) % 128;
            Key key;
            try {
                KeyStore keyStore;
                String alias;
                // The parity of state, set just above as phase + 47, picks the key store name and
                // alias. With phase 0, state is 47, which is odd, so the else branch uses the same
                // store and alias that generateKey writes to.
                if (state % 2 == 0) {
                    keyStore = KeyStore.getInstance(decode(124, 87, '\uaec1').intern());
                    // load(null) initialises the store without a stream or password, and getKey
                    // below passes no password either.
                    keyStore.load(null);
                    try {
                        alias = decode(104, 81, '\0').intern();
                    } catch (RuntimeException e) {
                        throw new AuthException(e.getMessage());
                    }
                } else {
                    keyStore = KeyStore.getInstance(decode(42, 15, '\uaec1').intern());
                    keyStore.load(null);
                    try {
                        alias = decode(57, 14, '\0').intern();
                    } catch (RuntimeException e) {
                        throw new AuthException(e.getMessage());
                    }
                }
                try {
                    key = keyStore.getKey(alias, null);
                } catch (RuntimeException e) {
                    throw new AuthException(e.getMessage());
                }
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException e) {
                throw new AuthException(e.getMessage());
            }
            state = (phase + 25) % 128;
            PrivateKey privateKey = (PrivateKey) key;
            String transformation = decode(104, 20, '\u4559').intern();
            state = (((phase | 35) << 1) - (phase ^ 35)) % 128;
            state = (phase + 95) % 128;
            Cipher cipher;
            try {
                Object[] args = {transformation};
                // Gets the cipher through a static factory method, looked up by name, that takes
                // the transformation string.
                cipher = (Cipher) Class.forName(decode(74, 19, '\uba5a').intern()).getMethod(decode(93, 11, '\u4d13').intern(), String.class).invoke(null, args);
            } catch (Throwable t) {
                try {
                    // Unwraps the reflection wrapper. Listed checked causes become AuthException,
                    // and anything else goes to the outer catch and is rethrown unchanged.
                    if (t.getCause() != null)
                        throw t.getCause();
                    else
                        throw t;
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | NoSuchPaddingException | InvalidKeyException e) {
                    throw new AuthException(e.getMessage());
                }
            }
            try {
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                // decrypt checks for this property, so it is written only after init succeeds. If
                // init fails, nothing is written.
                cipher.getProvider().setProperty(decode(124, 14, '\0').intern(), decode(138, 64, '\u2f1a').intern());
            } catch (InvalidKeyException e) {
                throw new AuthException(e.getMessage());
            }
            state = (phase + 79) % 128;
            if (state % 2 == 0) {
                int value = 86 / 0;
            }
            return cipher;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    @Override
    public final void setKeyData(byte[] keyData) {
        int current = phase;
        state = (current + 90 - 1) % 128;
        // Stores the array reference as given, so later changes by the caller are seen by decrypt.
        this.keyData = keyData;
        state = (((current | 51) << 1) - (current ^ 51)) % 128;
    }
    @Override
    public final boolean hasKey() {
        try {
            // Returns true only when a private key is stored and a cipher for KEY_ALIAS accepts it
            // for decryption. Load and lookup errors return false instead of throwing. The parity
            // of phase, which is state + 77, picks the store and alias.
            phase = (state + 78 - 1) % 128;
            KeyStore keyStore;
            Key key;
            try {
                String alias;
                if (phase % 2 != 0) {
                    keyStore = KeyStore.getInstance(decode(121, 97, '\uaec1').intern());
                    keyStore.load(null);
                    try {
                        alias = decode(3, 117, '\0');
                    } catch (RuntimeException e) {
                        return false;
                    }
                } else {
                    keyStore = KeyStore.getInstance(decode(42, 15, '\uaec1').intern());
                    keyStore.load(null);
                    try {
                        alias = decode(57, 14, '\0');
                    } catch (RuntimeException e) {
                        return false;
                    }
                }
                try {
                    key = keyStore.getKey(alias.intern(), null);
                } catch (RuntimeException e) {
                    return false;
                }
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException e) {
                return false;
            }

            // Equals state + 15. The value is kept in counter for the branches below.
            phase = ((state ^ 15) + ((state & 15) << 1)) % 128;
            int counter = phase;

            if (key == null) {
                state = (counter + 52 - 1) % 128;

                return false;
            }

            if (!(key instanceof PrivateKey)) {
                state = (counter + 57) % 128;
                return state % 2 == 0;
            }

            try {
                PrivateKey privateKey = (PrivateKey) key;
                String transformation = KEY_ALIAS;

                state = (((counter | 65) << 1) - (counter ^ 65)) % 128;
                counter += 9;
                state = counter % 128;
                Cipher cipher;
                try {
                    Object[] args = {transformation};
                    cipher = (Cipher) Class.forName(decode(74, 19, '\uba5a').intern()).getMethod(decode(93, 11, '\u4d13').intern(), String.class).invoke(null, args);
                } catch (Throwable t) {
                    if (t.getCause() != null)
                        throw t.getCause();
                    else
                        throw t;
                }
                // Init is the real probe. A key the store has invalidated throws here, because
                // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, and the
                // exception lands in the catch below.
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                phase = (state + 50 - 1) % 128;
                return true;
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | NoSuchPaddingException | InvalidKeyException e) {
                // The stored key can no longer be used, so remove it
                try {
                    // Deletes the entry under the alias that generateKey writes, then falls
                    // through to return false. A deletion failure returns false as well.
                    keyStore.deleteEntry(decode(57, 14, '\0').intern());
                } catch (KeyStoreException ex) {
                    return false;
                }
                phase = ((state ^ 17) + ((state & 17) << 1)) % 128;
            }
            return false;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    @Override
    public final byte[] generateKey(Context context) throws AuthException {
        state = (phase + 53) % 128;
        // state is phase + 53. When it is odd the key is made on API 23 and up, and when it is
        // even the bar is 53. Below the chosen level nothing is generated and null is returned.
        if (state % 2 != 0 ? Build.VERSION.SDK_INT >= 23 : Build.VERSION.SDK_INT >= 53) {
            byte[] encoded;
            try {
                // Algorithm and provider names are built by decode. The provider name matches the
                // one getCipher, hasKey and deleteKey use on one of their branches.
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(decode(71, 3, '\0').intern(), decode(42, 15, '\uaec1').intern());
                // The key serves both encryption and decryption, requires user authentication, and
                // uses the class's block mode and padding with a 2048-bit size. A validity of -1
                // requires authentication for every use instead of allowing a time window.
                kpg.initialize(new KeyGenParameterSpec.Builder(decode(57, 14, '\0').intern(), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setUserAuthenticationRequired(true)
                        .setBlockModes(BLOCK_MODE)
                        .setEncryptionPaddings(ENCRYPTION_PADDING)
                        .setKeySize(2048)
                        .setUserAuthenticationValidityDurationSeconds(-1)
                        .build());
                // Only the encoded public key leaves this method. The private half stays in the
                // key store under the alias.
                encoded = kpg.generateKeyPair().getPublic().getEncoded();
            } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | ProviderException e) {
                // Provider failures, including the unchecked ProviderException, are wrapped
                // together with their cause.
                throw new AuthException(e.getMessage(), e);
            }
            phase = (state + 57) % 128;
            return encoded;
        }
        int current = phase;
        state = ((current ^ 79) + ((current & 79) << 1)) % 128;
        state = ((current ^ 65) + ((current & 65) << 1)) % 128;
        if (state % 2 == 0) {
            BiometricCrypto p = null;
            p.superHashCode();
        }
        phase = ((state ^ 49) + ((state & 49) << 1)) % 128;
        return null;
    }

    @Override
    public final boolean hasEnrolledBiometrics(Context context) {
        phase = ((state ^ 83) + ((state & 83) << 1)) % 128;
        // phase is state + 83. Odd parity requires API 37 for the BiometricManager path and even
        // parity requires 29; any lower level takes the fingerprint path.
        if (phase % 2 != 0 ? Build.VERSION.SDK_INT >= 37 : Build.VERSION.SDK_INT >= 29) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            if (manager != null) {
                state = ((phase ^ 85) + ((phase & 85) << 1)) % 128;
                // Only BIOMETRIC_SUCCESS counts. A missing manager or any other result falls
                // through to false.
                if (manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                    int current = state;
                    phase = ((current & 103) + (current | 103)) % 128;
                    phase = (current + 115) % 128;
                    return true;
                }
            }
        } else {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            // The KeyguardManager is fetched by a service name built with decode. Both managers
            // must be present, the lock screen must be secure and at least one fingerprint must be
            // enrolled.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(decode(34, 8, '\ua67a').intern());
            if (keyguardManager != null) {
                state = (phase + 43) % 128;
                if (keyguardManager.isKeyguardSecure() && fingerprintManager != null) {
                    phase = ((state ^ 39) + ((state & 39) << 1)) % 128;
                    boolean enrolled;
                    if (phase % 2 != 0) {
                        enrolled = fingerprintManager.hasEnrolledFingerprints();
                        BiometricCrypto p = null;
                        p.superHashCode();
                    } else {
                        enrolled = fingerprintManager.hasEnrolledFingerprints();
                    }
                    if (enrolled) {
                        phase = ((state & 25) + (state | 25)) % 128;
                        return true;
                    }
                }
            }
        }
        state = (((phase | 111) << 1) - (phase ^ 111)) % 128;
        if (state % 2 == 0) {
            Object[] none = null;
            int length = none.length;
        }
        return false;
    }
    @Override
    public final boolean isBiometricAvailable(Context context) {
        phase = ((state & 41) + (state | 41)) % 128;
        // phase is state + 41, and this path needs API 29 when phase is even or 46 when it is odd.
        // Unlike hasEnrolledBiometrics, it also returns true for BIOMETRIC_ERROR_NONE_ENROLLED, so
        // hardware with nothing enrolled still counts.
        if (phase % 2 == 0 ? Build.VERSION.SDK_INT >= 29 : Build.VERSION.SDK_INT >= 46) {
            phase = (state + 64 - 1) % 128;
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            if (manager != null) {
                phase = (state + 78 - 1) % 128;
                int result = manager.canAuthenticate();
                if (result == BiometricManager.BIOMETRIC_SUCCESS || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    phase = ((state & 5) + (state | 5)) % 128;
                    if (phase % 2 != 0) {
                        BiometricCrypto p = null;
                        p.superHashCode();
                    }
                    return true;
                }
            }
            phase = (((state | 113) << 1) - (state ^ 113)) % 128;
        } else if (Build.VERSION.SDK_INT >= 23) {
            phase = (state + 73) % 128;
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (fingerprintManager != null) {
                phase = ((state & 63) + (state | 63)) % 128;
                if (fingerprintManager.isHardwareDetected() &&
                        ContextCompat.checkSelfPermission(context, decode(0, 34, '\u9cdf').intern()) == PackageManager.PERMISSION_GRANTED) {
                    phase = ((state & 117) + (state | 117)) % 128;
                    return true;
                }
            }
        }
        state = (phase + 76 - 1) % 128;
        return false;
    }

    @Override
    public final void deleteKey() throws AuthException {
        state = (phase + 83) % 128;
        try {
            KeyStore keyStore;
            String alias;
            // state, which is phase + 83, picks the store and alias; odd parity uses the ones
            // generateKey writes. Only exceptions thrown by the store become AuthException.
            if (state % 2 != 0) {
                keyStore = KeyStore.getInstance(decode(42, 15, '\uaec1').intern());
                keyStore.load(null);
                alias = decode(57, 14, '\0').intern();
            } else {
                keyStore = KeyStore.getInstance(decode(50, 95, '\uaec1').intern());
                keyStore.load(null);
                alias = decode(83, 100, '\0').intern();
            }
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new AuthException(e.getMessage());
        }
        phase = ((state & 45) + (state | 45)) % 128;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns the identity hash code from Object.
        return super.hashCode();
    }

    static {
        // Order matters here: the decode tables must exist before any decode call, and BLOCK_MODE
        // and ENCRYPTION_PADDING must be set before KEY_ALIAS concatenates them.
        BiometricCrypto.initDecodeTables();
        BLOCK_MODE = decode(232, 3, '\0').intern();
        ENCRYPTION_PADDING = decode(235, 12, '\u4c95').intern();
        KEY_ALIAS = decode(247, 4, '\0').intern() + BLOCK_MODE + decode(251, 1, '\u3a46').intern() + ENCRYPTION_PADDING;
        // Equals (phase + 49) % 128, since (a | b) + (a & b) is a + b.
        state = ((phase | 49) + (phase & 49)) % 128;
    }
}
