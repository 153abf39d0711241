package app.integrity;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

final class KeyStoreHelper {

    // Running counters that pick between equivalent code paths.
    private static int lastState;
    private static int nextState = 1;
    private static char[] strings = {};
    private static long xorMask = 3351859423918206944L;
    private KeyStore keyStore;

    // Decodes a string from the encoded character table.
    private static String str(int begin, int length, char key) {
        int state = nextState + 119;
        int next = lastState = state % 128;
        char[] dst = new char[length];
        int state1 = next + 73;
        nextState = state1 % 128;
        for (int i = 0; i < length; i++) {
            dst[i] = (char) (int) (strings[begin + i] ^ i * xorMask ^ key);
        }
        String result = new String(dst);
        int state2 = lastState + 11;
        nextState = state2 % 128;
        return result;
    }

    static byte[] readStoredKey(Context context) {
        int state = lastState + 121;
        nextState = state % 128;
        String encodedStoredKey;
        if (state % 2 == 0) {
            encodedStoredKey = context.getSharedPreferences(str(1, 60, '\u0000').intern(), 0)
                    .getString(str(31, 110, '\u7f60').intern(), "");
        } else {
            encodedStoredKey = context.getSharedPreferences(str(0, 47, '\u0000').intern(), 0)
                    .getString(str(47, 8, '\u7f60').intern(), "");
        }
        if (!encodedStoredKey.isEmpty()) {
            byte[] decoded = Base64.decode(encodedStoredKey, Base64.NO_WRAP);
            int state1 = lastState + 51;
            nextState = state1 % 128;
            if (state1 % 2 == 0) {
                // Always throws a NullPointerException.
                int trap = ((Object[]) null).length;
            }
            return decoded;
        }
        int current = nextState;
        int state2 = (current & 0x57) + (current | 0x57);
        lastState = state2 % 128;
        if (state2 % 2 != 0) {
            // Always throws a NullPointerException.
            ((KeyStoreHelper) null).superHashCode();
        }
        return null;
    }

    static String generatePublicKey(Context context) throws CryptoException {
        int state = lastState + 10 - 1;
        nextState = state % 128;
        boolean even = state % 2 == 0;
        String encodedKey;
        try {
            KeyPairGenerator generator;
            boolean useKeyGenParameterSpec;
            if (!even) {
                generator = KeyPairGenerator.getInstance(str(126, 3, '\u0000').intern(), str(55, 15, '\u26f9').intern());
                useKeyGenParameterSpec = Build.VERSION.SDK_INT >= 23;
            } else {
                generator = KeyPairGenerator.getInstance(str(43, 3, '\u0000').intern(), str(66, 19, '\u26f9').intern());
                useKeyGenParameterSpec = Build.VERSION.SDK_INT >= 89;
            }
            if (useKeyGenParameterSpec) {
                // Purposes 3: encrypt and decrypt.
                generator.initialize(new KeyGenParameterSpec.Builder(str(70, 6, '\u0000').intern(), 3)
                        .setBlockModes(str(129, 3, '\uad1e').intern())
                        .setEncryptionPaddings(str(132, 12, '\u0000').intern()).setKeySize(2048).build());
            } else {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 10);
                generator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(str(70, 6, '\u0000').intern())
                        .setKeySize(2048).setSubject(new X500Principal(str(144, 9, '\u0000').intern()))
                        .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime())
                        .setEndDate(end.getTime()).build());
            }
            encodedKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new CryptoException(e.getMessage(), (byte) 0);
        }
        int current = nextState;
        int state1 = ((current | 0x43) << 1) - (current ^ 0x43);
        lastState = state1 % 128;
        return encodedKey;
    }

    static void clearStoredKey(Context context) {
        int current = lastState;
        int state = ((current | 0x29) << 1) - (current ^ 0x29);
        nextState = state % 128;
        context.getSharedPreferences(str(0, 47, '\u0000').intern(), 0).edit().putString(str(47, 8, '\u7f60').intern(), "")
                .commit();
        int next = nextState;
        int state1 = (next ^ 0x73) + ((next & 0x73) << 1);
        lastState = state1 % 128;
        if (state1 % 2 != 0) {
            // Always throws an ArithmeticException.
            int trap = 16 / 0;
        }
    }

    final void initKeyStore() throws CryptoException {
        int current = lastState;
        int state = (current ^ 0x23) + ((current & 0x23) << 1);
        nextState = state % 128;
        try {
            KeyStore instance;
            if (state % 2 == 0) {
                instance = KeyStore.getInstance(str(39, 72, '\u26f9').intern());
                keyStore = instance;
            } else {
                instance = KeyStore.getInstance(str(55, 15, '\u26f9').intern());
                keyStore = instance;
            }
            instance.load(null);
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            throw new CryptoException(e.getMessage(), (byte) 0);
        }
    }

    final String decrypt(byte[] cipherText) throws CryptoException {
        try {
            try {
                Key key;
                try {
                    key = keyStore.getKey(str(70, 6, '\u0000').intern(), null);
                } catch (RuntimeException e) {
                    throw new CryptoException(e.getMessage(), (byte) 0);
                }
                int state = lastState + 4 - 1;
                nextState = state % 128;
                if (state % 2 == 0) {
                    // Always throws a NullPointerException.
                    int trap = ((Object[]) null).length;
                }
                if (key == null) {
                    throw new CryptoException(str(153, 20, '\u0000').intern(), (byte) 0);
                }

                PrivateKey pKey = (PrivateKey) key;
                String algorithm = str(76, 20, '\u0000').intern();
                int state1 = nextState + 109;
                int state2 = lastState = state1 % 128;
                int state3 = state2 + 40 - 1;
                nextState = state3 % 128;

                Cipher cipher;
                try {
                    Object[] args = {algorithm};
                    cipher = (Cipher) Class.forName(str(96, 19, '\u83c8').intern())
                            .getMethod(str(115, 11, '\u0000').intern(), String.class).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                cipher.init(Cipher.DECRYPT_MODE, pKey);
                int state4 = lastState + 98 - 1;
                int state5 = nextState = state4 % 128;
                int state6 = state5 + 8 - 1;
                lastState = state6 % 128;

                byte[] data;
                try {
                    Object[] args = {cipherText};
                    data = (byte[]) Class.forName(str(96, 19, '\u83c8').intern())
                            .getMethod(str(173, 7, '\ueaa0').intern(), byte[].class).invoke(cipher, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                String decrypted = Base64.encodeToString(data, Base64.NO_WRAP);
                int next = nextState;
                int state7 = (next & 0x53) + (next | 0x53);
                lastState = state7 % 128;
                if (state7 % 2 != 0) {
                    // Always throws a NullPointerException.
                    ((KeyStoreHelper) null).superHashCode();
                }
                return decrypted;

            } catch (BadPaddingException |
                    IllegalBlockSizeException |
                    KeyStoreException |
                    InvalidKeyException |
                    NoSuchAlgorithmException |
                    UnrecoverableEntryException |
                    NoSuchPaddingException e) {
                throw new CryptoException(e.getMessage(), (byte) 0);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final boolean hasKey() throws CryptoException {
        try {
            int current = lastState;
            int state = ((current | 0x7d) << 1) - (current ^ 0x7d);
            nextState = state % 128;
            boolean even = state % 2 == 0;
            try {
                if (even
                        ? (keyStore.getCertificate(str(14, 122, '\u0000').intern()) == null)
                        : (keyStore.getCertificate(str(70, 6, '\u0000').intern()) == null)) {
                    // No certificate.
                    int state1 = nextState + 37;
                    lastState = state1 % 128;
                    return false;
                }
                Key key;
                try {
                    key = keyStore.getKey(str(70, 6, '\u0000').intern(), null);
                } catch (RuntimeException e) {
                    throw new CryptoException(e.getMessage(), (byte) 0);
                }
                int last = lastState;
                int state2 = (last ^ 0x53) + ((last & 0x53) << 1);
                int state3 = nextState = state2 % 128;
                int state4 = state3 + 76 - 1;
                lastState = state4 % 128;
                if (state4 % 2 != 0) {
                    // Always throws an ArithmeticException.
                    int trap = 71 / 0;
                }
                if (key == null) {
                    return false;
                }
                // Instantiate and initialise the cipher to confirm that the key is usable.
                PrivateKey pKey = (PrivateKey) key;
                String algorithm = str(76, 20, '\u0000').intern();
                Cipher cipher;
                try {
                    Object[] args = {algorithm};
                    cipher = (Cipher) Class.forName(str(96, 19, '\u83c8').intern())
                            .getMethod(str(115, 11, '\u0000').intern(), String.class).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                cipher.init(Cipher.DECRYPT_MODE, pKey);
            } catch (KeyStoreException | InvalidKeyException | NoSuchAlgorithmException | UnrecoverableEntryException | NoSuchPaddingException e) {
                // The entry is unusable: remove it.
                try {
                    keyStore.deleteEntry(str(70, 6, '\u0000').intern());
                    return false;
                } catch (KeyStoreException g) {
                    throw new CryptoException(g.getMessage(), (byte) 0);
                }
            }
            int next = nextState;
            int state5 = (next & 0x31) + (next | 0x31);
            lastState = state5 % 128;
            if (state5 % 2 != 0) {
                // Always throws an ArithmeticException.
                int trap = 0 / 0;
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    final String getPublicKey() throws CryptoException {
        int state = lastState + 60 - 1;
        nextState = state % 128;
        String encodedKey;
        try {
            encodedKey = Base64.encodeToString(
                    keyStore.getCertificate(str(70, 6, '\u0000').intern()).getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (KeyStoreException e) {
            throw new CryptoException(e.getMessage(), (byte) 0);
        }
        int state1 = nextState + 95;
        lastState = state1 % 128;
        if (state1 % 2 != 0) {
            // Always throws a NullPointerException.
            ((KeyStoreHelper) null).superHashCode();
        }
        return encodedKey;
    }

    final synchronized void saveKey(Context context, String key) {
        int current = lastState;
        int state = (current ^ 0x23) + ((current & 0x23) << 1);
        nextState = state % 128;
        context.getSharedPreferences(str(0, 47, '\u0000').intern(), 0).edit().putString(str(47, 8, '\u7f60').intern(), key)
                .commit();
        int next = nextState;
        int state1 = (next ^ 0x39) + ((next & 0x39) << 1);
        lastState = state1 % 128;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class CryptoException extends Exception {
        CryptoException(String message, byte unused) {
            this(message);
        }

        private CryptoException(String message) {
            super(message);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
