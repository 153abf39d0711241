/*
 * Keeps a user token, user secret and user identifier in private SharedPreferences, encrypting the
 * token and secret with a password-based cipher before storing them. One lazily created instance
 * holds the derived key and cipher parameters. save encrypts and writes, and load reads back and
 * decrypts. The salt is the device's ANDROID_ID, so stored values decrypt only while that setting
 * stays the same.
 */
package co.evmetec.sdk.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CredentialStore {
    /**
     * Created on the first getInstance call; later calls ignore the Context they pass.
     */
    private static CredentialStore instance;
    private static final char[] passwordChars = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
    private final SharedPreferences preferences;
    private SecretKey secretKey;
    private PBEParameterSpec paramSpec;

    private CredentialStore(Context context) throws CredentialException {
        preferences = context.getSharedPreferences("YEK_SFERP_ETAVIRP", Context.MODE_PRIVATE);
        try {
            PBEKeySpec keySpec = new PBEKeySpec(passwordChars);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            secretKey = keyFactory.generateSecret(keySpec);
            String salt = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The salt is the UTF-8 bytes of ANDROID_ID with an iteration count of 20; a different
            // ANDROID_ID gives a different key, and decrypt then returns null.
            paramSpec = new PBEParameterSpec(salt.getBytes("utf-8"), 20);
        } catch (UnsupportedEncodingException | InvalidKeySpecException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Construction failures are wrapped, so callers only ever see CredentialException from
            // setup.
            throw new CredentialException(e);
        }
    }

    public static CredentialStore getInstance(Context context) throws CredentialException {
        // This check takes no lock, so two threads arriving first at the same time could each
        // build an instance.
        if(instance == null) {
            instance = new CredentialStore(context);
        }
        return instance;
    }

    /**
     * Expects Base64 text produced by encrypt; any failure, such as bad padding or a changed salt,
     * returns null instead of throwing.
     */
    private synchronized  String decrypt(String in) {
        try {
            byte[] buff = in != null ? Base64.decode(in, Base64.DEFAULT) : new byte[]{};
            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
            return new String(pbeCipher.doFinal(buff), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null input is treated as an empty string, which still encrypts to one padded block. NO_WRAP
     * keeps the Base64 text on a single line, and failures are rethrown unchecked.
     */
    private synchronized String encrypt(String in) {
        try {
            byte[] inBuff = in != null ? in.getBytes("utf-8") : new byte[0];
            Cipher c = Cipher.getInstance("PBEWithMD5AndDES");
            c.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
            byte[] buff = c.doFinal(inBuff);
            return new String(Base64.encode(buff, Base64.NO_WRAP) , "utf-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized UserCredentials load() throws CredentialException {
        String token = preferences.getString("Y3K_N3K0T", null);
        String userSecret =  preferences.getString("Y3K_T3RK1S", null);
        String userIdentifier = preferences.getString("userIdentifier", null);

        // All three keys must be present, or load throws naming the one that is missing.
        if (token == null) {
            throw new CredentialException("token == null");
        }
        if (userSecret == null) {
            throw new CredentialException("userSecret == null");
        }
        if (userIdentifier == null) {
            throw new CredentialException("userIdentifier == null");
        }

        // The identifier is stored as plain text, so only the token and secret are decrypted, and
        // either may come back null if decryption fails.
        return new UserCredentials(decrypt(token), decrypt(userSecret), userIdentifier);
    }

    public synchronized void save(String token, String userSecret, String userIdentifier) {
        String encToken = encrypt(token);
        String encSecret = encrypt(userSecret);
        SharedPreferences.Editor edt = this.preferences.edit();
        edt.putString("Y3K_N3K0T", encToken).putString("Y3K_T3RK1S", encSecret);
        // A null identifier leaves any identifier stored earlier in place.
        if (userIdentifier != null) {
            edt.putString("userIdentifier", userIdentifier);
        }
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // values for a following load.
        edt.apply();
    }
}
