package com.welbebex.core.utils.crypto;

import android.app.Application;

import com.welbebex.core.events.KeysUpdatedEvent;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.AppRequest;
import com.welbebex.core.network.api2.routes.user.CryptoKeys;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.prefs.AppPrefs;

import org.apache.commons.codec.binary.Hex;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The encryption keys: the ones the server hands out (getKey, stored by AppPrefs.KeyPrefs) and the ones
 * derived on the device from a value (the PIN or the device id). The derivations here use no stored
 * constant: the value is padded to an AES key length, or digested (SHA-256) into a 128-bit hex key.
 */
public final class EncryptionKeyManager {

    private static final int[] KEY_LENGTHS = {16, 24, 32};
    private static EncryptionKeyManager instance;

    private boolean fetching;

    private EncryptionKeyManager() {
    }

    public static synchronized EncryptionKeyManager getInstance() {
        if (instance == null) {
            instance = new EncryptionKeyManager();
        }
        return instance;
    }

    /** True while one of the keys getKey hands out is not stored. */
    public boolean hasMissingKeys() {
        return AppPrefs.KeyPrefs.getEncryptionKey() == null || AppPrefs.KeyPrefs.getEncryptionKeySignature() == null
                || AppPrefs.KeyPrefs.getPinKeySignature() == null || AppPrefs.KeyPrefs.getPin2KeySignature() == null;
    }

    /** Fetches the keys (getKey) when some are missing; stores them and posts KeysUpdatedEvent. */
    public synchronized void requestKeyFetch(Application application) {
        if (fetching || !hasMissingKeys()) {
            return;
        }
        try {
            fetching = true;
            ApiServiceFactory.create2(application, UserRoute.class).getEncryptionKey(new AppRequest(application))
                    .enqueue(new PayBoxCallback<>(application, new PayBoxCallback.Listener.DefaultListener<CryptoKeys>() {
                        @Override
                        public void onSuccess(CryptoKeys keys) {
                            fetching = false;
                            AppPrefs.KeyPrefs.saveKeys(keys);
                            EventBus.getDefault().post(new KeysUpdatedEvent());
                        }

                        @Override
                        public boolean onPayBoxError(com.welbebex.core.network.common.response.base.PayBoxResponse<CryptoKeys> errorResponse) {
                            fetching = false;
                            return false;
                        }

                        @Override
                        public void onFailure(retrofit2.Call<com.welbebex.core.network.common.response.base.PayBoxResponse<CryptoKeys>> call, Throwable throwable) {
                            fetching = false;
                            super.onFailure(call, throwable);
                        }
                    }));
        } catch (Exception e) {
            fetching = false;
            ErrorLogger.logException(e);
        }
    }

    /** Key (hex) of the request signatures. */
    public static String getSignatureKey() {
        return AppPrefs.KeyPrefs.getEncryptionKeySignature();
    }

    /** Key (hex) of the values the server stores encrypted for this device (certificate pins). */
    public static String getDerivedKey() {
        return AppPrefs.KeyPrefs.getEncryptionKey();
    }

    /** Text key of the signature sent before the device has keys (getKey). */
    public static String getStaticKeyA() {
        return padWithSuffix("");
    }

    /** The value as a text key: padded with '0' to the next AES key length (16, 24 or 32), cut at 32. */
    public static String padWithSuffix(String value) {
        String text = value == null ? "" : value;
        for (int length : KEY_LENGTHS) {
            if (text.length() <= length) {
                StringBuilder sb = new StringBuilder(text);
                while (sb.length() < length) {
                    sb.append('0');
                }
                return sb.toString();
            }
        }
        return text.substring(0, 32);
    }

    /** Primary layer key (hex, 128 bits) for the value: first half of its SHA-256. */
    public static String encryptPayload(String value) throws NoSuchAlgorithmException {
        return new String(Hex.encodeHex(Arrays.copyOfRange(digest(value), 0, 16)));
    }

    /** Secondary layer key (hex, 128 bits) for the value: second half of its SHA-256. */
    public static String encryptWithSecondaryKey(String value) throws NoSuchAlgorithmException {
        return new String(Hex.encodeHex(Arrays.copyOfRange(digest(value), 16, 32)));
    }

    private static byte[] digest(String value) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
    }
}
