/*
 * Builds the authentication fields sent with an API call: a time-based signature together with the
 * device id, uid, access token, auth type, app version and OS. When a signature key is stored, the
 * signature is encrypted with it. Otherwise an AppRequest caller falls back to SignatureBuilder
 * with a fresh IV kept in iv. Any other caller has the error logged, the local account cleared,
 * and a null signature. The SerializedName annotation shows that the fields are serialized with
 * Gson.
 */
package com.welbebex.core.auth.signing;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.welbebex.core.exception.exceptions.NullSignatureEncryptionKeyException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.user.AppRequest;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.ServerTimePrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.logout.LogoutHelper;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.misc.AndroidIdProvider;

import java.security.SignatureException;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.codec.DecoderException;

public class RequestSignature {


    public static final String AUTH_FACEBOOK = "";
    public static final String AUTH_PAYBOX = "";


    /**
     * Signs a transaction as the server-adjusted timestamp followed by the amount and the
     * description. With a numeric offset, timestamp 1000, offset 5, amount 2.5 and description "x"
     * give the plaintext "10052.5x".
     */
    public static String onBuildTransactionSiganture(long timestamp, double amount, String description) throws SignatureException {

        String encryptedKey = AppPrefs.KeyPrefs.getEncryptionKeySignature();
        // Throws SignatureException straight away when no signature key is stored.
        if (encryptedKey == null)
            throw new SignatureException("encryption key is null");

        try {
            String signature = timestamp + ServerTimePrefs.getServerTimeOffset() + "" + amount + "" + description;

            return CipherUtils.encrypt(EncryptionKeyManager.getSignatureKey(), AppPrefs.KeyPrefs.getEncryptionIvSignature()
                    , signature, true);

        } catch (Exception e) {

            throw new SignatureException(e);
        }
    }

    /**
     * iv is set only on the AppRequest fallback path, and signature can be replaced later through
     * setSignature.
     */
    private String iv;
    private String signature;
    final String uuid;
    final String uId;
    final String access_token;
    final String type;

    /**
     * This field is serialized under the name "appVer".
     */
    @SerializedName("appVer")
    final String sdkVer;
    final String os;

    public RequestSignature(Context context, BodyEncryptor encryptor) throws SignatureException {

        // The signature is built first; that step can clear the local account and return null.
        this.signature = onBuildSignature(context, encryptor);

        uuid = AndroidIdProvider.getAndroidId(context);

        uId = AccountPrefs.getUid();

        access_token = AccountPrefs.getAccessToken();

        type = AUTH_PAYBOX;

        sdkVer = "4.3.1";

        os = "android-" + Build.VERSION.RELEASE;
    }

    private String onBuildSignature(Context context, BodyEncryptor encryptor) throws SignatureException {

        String key = AppPrefs.KeyPrefs.getEncryptionKeySignature();

        if (key != null) {

            try {

                // The plaintext is the server-adjusted current time followed directly by the
                // Android id, with no separator, unlike the "|" that SignatureBuilder uses.
                return CipherUtils.encrypt(EncryptionKeyManager.getSignatureKey(), AppPrefs.KeyPrefs.getEncryptionIvSignature()
                        , (System.currentTimeMillis() + ServerTimePrefs.getServerTimeOffset()) + "" + AndroidIdProvider.getAndroidId(context)
                        , true);

            } catch (Exception e) {
                throw new SignatureException(e);
            }

        }

        // no stored signature key yet: sign with a fresh IV and the static key
        if (encryptor instanceof AppRequest) {

            // The IV is kept in the field so it can be sent along with the signature it was used
            // for.
            iv = SignatureBuilder.generateInitVector();

            try {

                String signature = SignatureBuilder.onBuildSignature(context, iv);

                return signature;

            } catch (DecoderException e) {
                throw new SignatureException(e);
            }
        }


        // The log entry records whether a session exists, and the local account is then cleared,
        // logging the user out.
        ErrorLogger.logError(new NullSignatureEncryptionKeyException("This API Call should not run without an auth signature", SessionManager.hasSession()));

        LogoutHelper.clearLocalAccount((Application) context.getApplicationContext(), CurrentActivityHolder.getCurrentActivity());
        // Callers get a null signature on this path.
        return null;
    }

    public String getUid() {

        return uId;
    }


    public void setSignature(String signature) {

        this.signature = signature;
    }
}
