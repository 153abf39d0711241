/*
 * Manages one key pair in a platform key store for user-authenticated decryption.
 * generatePublicKey creates the pair under a fixed decoded alias and returns the encoded public
 * key, setData stores ciphertext, and decrypt opens it with the private key. checkKeyUsable probes
 * whether the private key can still be initialised for decryption, and deletes the entry when the
 * failure is not judged transient. Both checkKeyUsable and decrypt retry some failures by sleeping
 * 100 ms and recursing, bounded by resetCount and attemptCount respectively. Every string literal
 * is built at run time by decode from one shared character table.
 */
package app.biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import app.receiver.CompatScreenUnlockReceiver;

public final class KeystoreCipher implements BiometricAuthenticator {

    /**
     * Shared table read by decode; each string the class uses is a slice of it chosen by an offset
     * and a length.
     */
    private static char[] encodedChars = {};
    /**
     * Mixed into each decoded character together with that character's index, so the same table
     * value decodes differently at different positions.
     */
    private static long decodeKey = 2068638481091553246L;

    /**
     * Ciphertext consumed by decrypt; when it is null, decrypt fails before any key store access.
     */
    private byte[ ] data;

    /**
     * Passed to the key spec on API 23 and later, and compared against the last user-present event
     * on API 21 and 22, so it must be set before generatePublicKey for the spec to use it.
     */
    private int validitySeconds;

    /**
     * Retry counter for checkKeyUsable; cleared on success and on the final outcomes of its error
     * path.
     */
    private int resetCount = 0;
    /**
     * Retry counter for decrypt; cleared on success and on most failure exits.
     */
    private int attemptCount = 0;

    public KeystoreCipher() {
    }

    // Decodes an obfuscated string from the encoded character table
    private static String decode(int offset, int length, char xorKey) {
        // Character i is table[offset + i] XOR (i * decodeKey) XOR xorKey, cut to 16 bits by the
        // char cast; offset + length must stay within the table, and an xorKey of '\0' leaves the
        // first two terms unchanged.
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ xorKey);
            index++;
        }
        return new String(chars);
    }

    @Override
    public void setData(byte[ ] data) {
        this.data = data;
    }

    @Override
    public boolean isKeyStoreSupported(Context context) {
        // 3 * 7 is 21, so API 21 or later counts as supported, matching the lowest branch that
        // generates a key in generatePublicKey.
        if (Build.VERSION.SDK_INT  >= 3 * 7) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDeviceSecure(Context context) {
        // The service name comes from decode; a missing service reports the device as not secure
        // instead of throwing.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(decode(0, 8, '\0').intern());
        if (keyguardManager == null) return false;
        return keyguardManager.isKeyguardSecure();
    }

    @Override
    public boolean checkKeyUsable() {
        KeyStore keyStore = null;
        Key key = null;

        try {
            // load(null) opens the store without an input stream or password.
            keyStore = KeyStore.getInstance(decode(11, 15, '\0').intern());
            keyStore.load(null);
            try {
                // A runtime failure while fetching the key counts as an unusable key and is not
                // retried.
                key = keyStore.getKey(decode(26, 9, '\0').intern(), null);
            } catch (RuntimeException e) {
                return false;
            }
            if (key == null){
                return false;
            }
            if (!(key instanceof PrivateKey)) {
                return false;
            }
            else{
                PrivateKey privateKey = (PrivateKey) key;
                Object[ ] args = new Object[] { decode(62, 20, '\0').intern() };
                Cipher cipher;
                try {
                    // The cipher comes from a reflective call to a static method found by decoded
                    // class and method names with one String argument; reflection wraps the
                    // invoked method's failure, so the cause is rethrown and the outer catch sees
                    // the original exception type.
                    Class<?> cipherClass = Class.forName(decode(82, 19, '\0').intern());
                    Method getInstanceMethod = cipherClass.getMethod(decode(101, 11, '\0').intern(), String.class);
                    cipher = (Cipher) getInstanceMethod.invoke(null, args);
                } catch (Throwable target) {
                    Throwable cause = target.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw target;
                }
                // Initialising for decryption is the real probe; a key that still needs user
                // authentication fails here with UserNotAuthenticatedException, a subclass of
                // InvalidKeyException.
                cipher.init(Cipher.DECRYPT_MODE, privateKey);

                // clear previous reset counts
                resetCount = 0;
                return true;
            }
        } catch (KeyStoreException | UnrecoverableKeyException | IOException | CertificateException |
                 NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            // On API 23 and later, a key that only awaits authentication still exists, so it
            // counts as usable.
            if (Build.VERSION.SDK_INT  >= 23) {
                if (e instanceof UserNotAuthenticatedException) {
                    resetCount = 0;
                    return true;
                }
            }

            boolean retry;
            try {
                // A failure is retried when its cause's message equals one decoded string or
                // parses as an integer above 17: a cause message "20" retries and "5" does not,
                // while a non-numeric message that does not match throws NumberFormatException and
                // is not retried.
                retry = e.getCause() != null && e.getCause().getMessage() != null
                        && (e.getCause().getMessage().equals(decode(112, 45, '\u9030').intern())
                        || Integer.valueOf(e.getCause().getMessage()) > 17);
            } catch (NumberFormatException numberFormatException) {
                retry = false;
            }

            // Retry transient keystore failures up to 10 times
            if (retry) {
                // Counts 0 through 9 each allow one more recursive probe, so at most eleven probes
                // run before false is returned.
                if (resetCount >= 10) {
                    resetCount = 0;
                    return false;
                }

                resetCount++;

                try {
                    // The 100 ms pause spaces out the probes; an interruption is only printed, and
                    // the retry still goes ahead.
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                return checkKeyUsable();
            }

            // The alias is deleted only if a key object was actually fetched, so a failure before
            // or during getKey leaves the store untouched; a failed delete is ignored.
            if (key != null) {
                try {
                    keyStore.deleteEntry(decode(26, 9, '\0').intern());
                } catch (KeyStoreException keyStoreException) {
                }
            }
            resetCount = 0;
            return false;
        }
        catch (Throwable err) { throw rethrow(err);
        }
    }

    /**
     * Only keys generated afterwards pick this up on API 23 and later, while on API 21 and 22
     * every decrypt call reads it.
     */
    public void setValiditySeconds(int seconds) {

        this.validitySeconds = seconds;

    }

    public byte[ ] decrypt() throws AuthException, AuthTimeoutException {
        Class<?> cipherClass;

        Object[ ] args;
        Cipher cipher;
        PrivateKey privateKey;
        byte[ ] decryptedData;
        KeyStore keyStore = null;
        Key key = null;



        try {
            // Missing ciphertext is a hard failure and clears the retry counter.
            if (data == null) {
                attemptCount = 0;
                throw new AuthException(decode(157, 23, '\0').intern());
            }
            // On API 21 and 22 the validity period is checked against the last user-present event
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                // For example, with validitySeconds 30, an unlock 31000 ms ago exceeds 30000 and
                // raises AuthTimeoutException before the key store is touched.
                if (System.currentTimeMillis() - CompatScreenUnlockReceiver.getLastUserPresentEvent() > validitySeconds * 1000) {
                    attemptCount = 0;
                    throw new AuthTimeoutException(decode(180, 50, '\0').intern());
                }
            }
        keyStore = KeyStore.getInstance(decode(11, 15, '\0').intern());

        keyStore.load(null);
        try {
            key = keyStore.getKey(decode(26, 9, '\0').intern(), null);
        } catch (RuntimeException e) {
            // A runtime failure while fetching the key becomes an AuthException that carries its
            // message.
            throw new AuthException(e.getMessage());
        }
        if (key == null) {
            attemptCount = 0;
            // The message is a decoded format string filled in with the decoded alias.
            throw new AuthException(String.format(decode(230, 53, '\ue95c').intern(), decode(26, 9, '\0').intern()));
        }
        if (!(key instanceof PrivateKey)) {
            attemptCount = 0;
            throw new AuthException(decode(283, 35, '\0').intern());
        }
        privateKey = (PrivateKey) key;
        args = new Object[] { decode(62, 20, '\0').intern() };
        try {
            cipherClass = Class.forName(decode(82, 19, '\0').intern());
            Method getInstanceMethod = cipherClass.getMethod(decode(101, 11, '\0').intern(), String.class);
            cipher = (Cipher) getInstanceMethod.invoke(null, args);
        } catch (Throwable target) {
            Throwable cause = target.getCause();
            if (cause == null) {
                throw target;
            }
            throw cause;
        }
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        Object[ ] args2 = new Object[ ] { data };
        try {
            // The decrypting call on data is also reflective, by a decoded method name with a
            // byte[] parameter; unwrapping the cause lets BadPaddingException and
            // IllegalBlockSizeException reach the catch below.
            decryptedData = (byte[ ]) cipherClass.getMethod(decode(318, 7, '\0').intern(), byte[ ].class).invoke(cipher, args2);
        } catch (Throwable target) {
            Throwable cause = target.getCause();
            if (cause == null) {
                throw target;
            }
            throw cause;
        }
        attemptCount = 0;
        return decryptedData;
        } catch (KeyStoreException | UnrecoverableKeyException | IOException | CertificateException |
                 NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 BadPaddingException | IllegalBlockSizeException e) {
            if (Build.VERSION.SDK_INT  >= 23) {
                // On API 23 and later, a key awaiting authentication is reported as
                // AuthTimeoutException, set apart from the generic AuthException, whereas
                // checkKeyUsable treats the same case as usable.
                if (e instanceof UserNotAuthenticatedException) {
                    attemptCount = 0;
                    throw new AuthTimeoutException(decode(325, 22, '\0').intern());
                }
            }

            boolean retry;
            try {
                retry = e.getCause() != null && e.getCause().getMessage() != null
                        && (e.getCause().getMessage().equals(decode(112, 45, '\u9030').intern())
                        || Integer.valueOf(e.getCause().getMessage()) > 17);
            } catch (NumberFormatException numberFormatException) {
                retry = false;
            }

            // Retry transient keystore failures up to 10 times
            if (retry) {
                // Same bound as checkKeyUsable: after ten recursive retries the error surfaces
                // with the exception's message appended.
                if (attemptCount >= 10) {
                    attemptCount = 0;
                    throw new AuthException(decode(347, 33, '\0').intern() + e.getMessage());
                }

                attemptCount++;

                try {
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                // The recursive call reads data again and repeats the API 21 and 22 timeout check.
                return decrypt();
            }


            // Unlike checkKeyUsable, a failure that is not retried leaves the key entry in place.
            attemptCount = 0;
            throw new AuthException(decode(347, 33, '\0').intern() + e.getMessage());

        }
        catch (Throwable err) { throw rethrow(err);
        }
    }


    @Override
    public byte[ ] generatePublicKey(Context context) throws AuthException {


        try {

            // The generator takes a decoded algorithm and the same decoded provider name that
            // KeyStore.getInstance uses, so the pair is created in that store.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                    decode(8, 3, '\uf7f3').intern(), decode(11, 15, '\0').intern());

            // (5 << 2) + 3 is 23: from API 23 on, the spec requires user authentication and uses
            // validitySeconds as the validity window.
            if (Build.VERSION.SDK_INT  >= ((5 << 2) + 3)) {
                keyPairGenerator.initialize(
                        new KeyGenParameterSpec.Builder(decode(26, 9, '\0').intern(),
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setUserAuthenticationRequired(true)
                                .setBlockModes(decode(35, 3, '\u382d').intern())
                                .setEncryptionPaddings(decode(38, 12, '\u1834').intern())
                                .setKeySize(2048)
                                .setUserAuthenticationValidityDurationSeconds(validitySeconds)
                                .build());
            }
            else {
                // 1 * 5 + 16 is 21: API 21 and 22 use KeyPairGeneratorSpec with a certificate
                // running from now to ten years ahead and serial number 1, and decrypt enforces
                // the time limit through the user-present check.
                if (Build.VERSION.SDK_INT  >= (1 * 5 + 16)) {
                    Calendar cal1 = Calendar.getInstance();
                    Calendar cal2 = Calendar.getInstance();
                    cal2.add(Calendar.YEAR, 10);

                    KeyPairGeneratorSpec keyPairGeneratorSpec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(decode(26, 9, '\0').intern())
                            .setEncryptionRequired()
                            .setKeySize(2048)
                            .setSubject(new X500Principal(decode(50, 12, '\0').intern()))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(cal1.getTime())
                            .setEndDate(cal2.getTime())
                            .build();



                    keyPairGenerator.initialize(keyPairGeneratorSpec);


                }
                else{
                    // Below API 21 no key is generated, and the caller gets null instead of an
                    // exception.
                    return null;
                }
            }

            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            // Only the public half leaves this method, as encoded bytes; the private key stays in
            // the store under the alias.
            return publicKey.getEncoded();
        } catch (NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException | ProviderException e) {
            // Provider and parameter failures are wrapped with their cause kept.
            throw new AuthException(e.getMessage(), e);

        }
    }

    @Override
    public void deleteKey() throws AuthException {

        try {
            KeyStore keyStore = KeyStore.getInstance(decode(11, 15, '\0').intern());
            keyStore.load(null);
            // Removes the same alias that generatePublicKey, checkKeyUsable and decrypt use.
            keyStore.deleteEntry(decode(26, 9, '\0').intern());
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new AuthException(e.getMessage());
        }


    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged, and
        // callers write throw rethrow(err) to satisfy the compiler; no value is ever returned.
        throw (T) thrown;
    }


}
