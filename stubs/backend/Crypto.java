// Part of the backend stand-in (see Backend.java): the keys getKey gives out and the checks of what the app encrypts with them (AES/CBC/PKCS5, as CipherUtils does).
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final long SIGNATURE_WINDOW_MS = 24L * 3600 * 1000;

    private Crypto() {
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        Backend.RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Four key/IV pairs (16-byte AES keys and IVs, hex), as CryptoKeys carries them. */
    static Backend.Keys newKeys() {
        Backend.Keys k = new Backend.Keys();
        k.key = hex(16); k.iv = hex(16);
        k.fpKey = hex(16); k.fpIv = hex(16);
        k.enKey = hex(16); k.enIv = hex(16);
        k.tsKey = hex(16); k.tsIv = hex(16);
        return k;
    }

    static byte[] unhex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    static String decrypt(byte[] key, String hexIv, String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(unhex(hexIv)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /**
     * RequestSignature signs with the signature key/IV pair (tsKey/tsIv, stored as
     * encryption_key_signature/encryption_iv_signature) either "<time><uuid>" or, for payments,
     * "<time><amount><eventId>". Valid when it decrypts with this device's pair and starts with a
     * current time.
     */
    static boolean signatureValid(Backend.Keys keys, String signature, String uuid) {
        if (keys == null) return false;
        try {
            String plain = decrypt(unhex(keys.tsKey), keys.tsIv, signature);
            int digits = 0;
            while (digits < plain.length() && digits < 13 && Character.isDigit(plain.charAt(digits))) digits++;
            if (digits < 13) return false;
            long time = Long.parseLong(plain.substring(0, 13));
            return Math.abs(time - System.currentTimeMillis()) < SIGNATURE_WINDOW_MS;
        } catch (Exception e) {
            return false;
        }
    }

    /** Cipher text without the line breaks Base64.DEFAULT puts in, for compares. */
    static String norm(String base64) {
        return base64 == null ? null : base64.replaceAll("\\s", "");
    }

    private static Object manager(String method, String arg) throws Exception {
        Class<?> manager = Class.forName("com.welbebex.core.utils.crypto.EncryptionKeyManager");
        return manager.getMethod(method, String.class).invoke(null, arg);
    }

    /**
     * A PIN (or reset code) as PinCodeEncryptionKt sends it: the primary layer (key
     * EncryptionKeyManager.encryptPayload(uuid), IV enIv), then the secondary one (key
     * encryptWithSecondaryKey(uuid), IV fpIv), hex keys. The IVs are the ones this stand-in gave
     * the device; the key derivation is the app's hidden secret, shared with its server, which the
     * stand-in asks of the app's class by name. Gives "plain:<pin>" when it can undo both layers,
     * else "cipher:<text>" (the same PIN on the same device with the same keys gives the same
     * text, so that still compares).
     */
    static String pinValue(Backend.Keys keys, String uuid, String sent) {
        if (sent == null) return null;
        if (keys != null && uuid != null) {
            try {
                byte[] primary = unhex((String) manager("encryptPayload", uuid));
                byte[] secondary = unhex((String) manager("encryptWithSecondaryKey", uuid));
                String first = decrypt(secondary, keys.fpIv, sent);
                return "plain:" + decrypt(primary, keys.enIv, first);
            } catch (Throwable ignored) {
                // fall through to the cipher text
            }
        }
        return "cipher:" + norm(sent);
    }

    /**
     * The SMS code in login/registration bodies is encrypted (SignatureBuilder.onEncryptForBody)
     * with the key EncryptionKeyManager.padWithSuffix(uuid) as text and a fresh IV. That
     * derivation is the app's secret, shared with its server; the stand-in holds no copy of it and
     * asks the app's class by name (no build dependency). Returns null when it can't decrypt.
     */
    static String decryptLoginCode(String uuid, String hexIv, String cipherText) {
        if (uuid == null || hexIv == null || cipherText == null) return null;
        try {
            String key = (String) manager("padWithSuffix", uuid);
            return decrypt(key.getBytes(StandardCharsets.UTF_8), hexIv, cipherText);
        } catch (Throwable t) {
            return null;
        }
    }
}
