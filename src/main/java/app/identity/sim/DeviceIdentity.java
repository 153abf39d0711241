/*
 * Produces encoded identifiers for the device, the installed app, the active SIM, and a time-bound
 * token, each from a Context. On API 23 and later, getIccId keeps a digest of one subscription's
 * ICCID in private preferences. Later calls then return the ICCID of that same SIM while it is
 * still active, and otherwise store the digest of the first active subscription. On older versions
 * it concatenates TelephonyManager SIM fields through readSimInfo, which may poll for them and
 * records a timed-out poll in the same preferences. Preference names, keys and other strings come
 * from decodeString, whose table is set up in the static initializer before the single instance is
 * created.
 */
package app.identity.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import fr.welvivik.sdk.SecurityConstants;

import app.auth7.AuthManager;
import app.digest.DigestHasher;
import app.json3.AppUtils;
import app.json3.Defaults;
import app.json3.DeviceInfo;
import app.binary.ByteUtils;
import card.session.ErrorCode;

import java.util.List;

import app.messaging.PushTokenException;
import app.messaging.SdkConfig;
import app.permissions.LookupException;

/**
 * Default {@link IdentityProvider} implementation that reads identifiers from
 * the platform APIs.
 */
public final class DeviceIdentity implements IdentityProvider {

    /**
     * Assigned in the static initializer only after initKeys, so every method that calls
     * decodeString finds the table and seed already assigned.
     */
    private static final DeviceIdentity INSTANCE;

    /**
     * Hands out the one shared instance, typed as the interface.
     */
    public static IdentityProvider getInstance() { return INSTANCE; }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DeviceIdentity() {}

    @Override
    public String getHashedDeviceId(Context context) throws IdentityException {
        String fcmToken;
        try {
            // If PushTokenException is thrown, the method returns "" unencoded instead of
            // throwing; otherwise the token is base64-encoded by AppUtils.
            fcmToken = SdkConfig.getPushToken(context);
        } catch (PushTokenException ex) {
            // No token available: report an empty identifier.
            return "";
        }
        return AppUtils.base64Encode(fcmToken);
    }

    @Override
    public String getAppFingerprint(Context context) throws IdentityException {
        // Package name and Android ID are joined with no separator. For example, "com.a" + "1b"
        // and "com.a1" + "b" give the same basis and the same result.
        String basis = context.getPackageName() + DeviceInfo.getInstance().getAndroidId(context);
        return AppUtils.base64Encode(basis);
    }

    @Override
    public String getAdvertisingId(Context context) throws IdentityException {
        String advertisingId;
        try {
            // A null token becomes "", so the caller gets the encoding of the empty string rather
            // than "". Only LookupException is turned into IDENTIFIER_UNAVAILABLE.
            advertisingId = new AuthManager(context).loadToken();
            if (advertisingId == null) advertisingId = "";
            return AppUtils.base64Encode(advertisingId);
        } catch (LookupException ex) {
            throw new IdentityException(ErrorCode.IDENTIFIER_UNAVAILABLE);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public String getIccId(Context context, boolean ignoreReadyTimeout) throws IdentityException {
        // Holds the raw ICCID or SIM-field string; it is encoded only at the final return and
        // stays empty when nothing is found.
        String base64Iccid = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final SubscriptionManager subscriptionManager = context.getSystemService(SubscriptionManager.class);
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(decodeString(65, 47, '\uf020').intern(), Context.MODE_PRIVATE);
            // Digest of a previously chosen ICCID. Empty means none has been stored yet, or it was
            // cleared when the subscription list came back null.
            String localIccidHash = sharedPreferences.getString(decodeString(116, 3, '\0').intern(), "");
            if (localIccidHash.isEmpty()) {
                // The list may be null when nothing is active. In that case the result stays empty
                // and nothing is stored.
                List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                SubscriptionInfo entry = null;
                if (subscriptionInfoList != null) {
                    for (SubscriptionInfo info : subscriptionInfoList) {
                        if (info != null) {
                            entry = info;
                            break;
                        }
                    }
                }
                if (entry != null) {
                    // No stored digest yet: store the digest of the first active
                    // subscription and return its ICCID.
                    String subscriptionIccHash = Base64.encodeToString(
                            DigestHasher.digestViaReflection(entry.getIccId().getBytes(Defaults.getCharset())),
                            Base64.NO_WRAP | Base64.URL_SAFE);
                    // commit() writes synchronously, so the digest is persisted before the method
                    // returns. The digest uses URL-safe, unwrapped Base64, the same encoding used
                    // in the comparison below, which must stay identical for matches to succeed.
                    sharedPreferences.edit().putString(decodeString(116, 3, '\0').intern(), subscriptionIccHash).commit();
                    base64Iccid = entry.getIccId();
                }
            } else {
                List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptionInfoList != null) {
                    // Prefer the subscription whose digest matches the stored one.
                    SubscriptionInfo matching = null;
                    for (SubscriptionInfo element : subscriptionInfoList) {
                        if (element != null) {
                            // Each candidate is digested with the same charset, digest and Base64
                            // flags as the stored value, so the same ICCID yields an equal string.
                            String elementIccHash = Base64.encodeToString(
                                    DigestHasher.digestViaReflection(element.getIccId().getBytes(Defaults.getCharset())),
                                    Base64.NO_WRAP | Base64.URL_SAFE);
                            if (elementIccHash.equals(localIccidHash)) {
                                matching = element;
                                break;
                            }
                        }
                    }
                    if (matching != null) {
                        base64Iccid = matching.getIccId();
                    } else {
                        // No match: store the digest of the first active subscription instead.
                        SubscriptionInfo entry = null;
                        // Overwriting the stored digest with the first non-null subscription makes
                        // the next call recognise this SIM. If every entry is null, nothing is
                        // stored and the result stays empty.
                        for (SubscriptionInfo element : subscriptionInfoList) {
                            if (element != null) {
                                entry = element;
                                break;
                            }
                        }
                        if (entry != null) {
                            String subscriptionIccHash = Base64.encodeToString(
                                    DigestHasher.digestViaReflection(entry.getIccId().getBytes(Defaults.getCharset())),
                                    Base64.NO_WRAP | Base64.URL_SAFE);
                            sharedPreferences.edit().putString(decodeString(116, 3, '\0').intern(), subscriptionIccHash).commit();
                            base64Iccid = entry.getIccId();
                        }
                    }
                } else {
                    // A null list clears the stored digest, so the next call takes the first-run
                    // path again.
                    sharedPreferences.edit().putString(decodeString(116, 3, '\0').intern(), "").commit();
                }
            }
        } else {
            base64Iccid = readSimInfo(context, ignoreReadyTimeout);
        }
        // An empty result is returned as "" unencoded; a non-empty ICCID or SIM-field string is
        // base64-encoded once here.
        return base64Iccid.length() == 0 ? "" : AppUtils.base64Encode(base64Iccid);
    }

    @SuppressLint({"MissingPermission", "ApplySharedPref", "HardwareIds"})
    private static String readSimInfo(Context context, boolean ignoreReadyTimeout) throws IdentityException {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(decodeString(60, 5, '\0').intern());
        // Without a TelephonyManager, the result is "", which getIccId also returns as "".
        if (telephonyManager == null) return "";

        int simState = telephonyManager.getSimState();
        // Any state other than absent or ready throws SIM_NOT_READY, unless requiresReadySim
        // returns false for this device; in that case reading continues.
        if ((simState != TelephonyManager.SIM_STATE_ABSENT)
                && (simState != TelephonyManager.SIM_STATE_READY) && requiresReadySim()) {
            throw new IdentityException(ErrorCode.SIM_NOT_READY);
        }

        String simCountry = telephonyManager.getSimCountryIso();
        // Each null field becomes "", so the concatenation never contains the text "null".
        String mcc = simCountry == null ? "" : simCountry;
        String simOperator = telephonyManager.getSimOperator();
        String mnc = simOperator == null ? "" : simOperator;
        String simOperatorName = telephonyManager.getSimOperatorName();
        String mnn = simOperatorName == null ? "" : simOperatorName;
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        String ss = simSerialNumber == null ? "" : simSerialNumber;
        String subscriberId = telephonyManager.getSubscriberId();
        String si = subscriberId == null ? "" : subscriberId;

        // The fields are returned exactly as first read, with no polling and no preference access.
        if (ignoreReadyTimeout) return mcc + mnc + mnn + ss + si;

        // Poll for up to two seconds until every SIM field is available, unless a
        // previous poll already timed out.
        if (simState == TelephonyManager.SIM_STATE_READY) {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(decodeString(65, 47, '\uf020').intern(), Context.MODE_PRIVATE);
            // Set once a poll has exceeded the limit. While it is true, later calls skip polling
            // and return whatever fields are available immediately.
            if (!sharedPreferences.getBoolean(decodeString(112, 4, '\u9eaa').intern(), false)) {
                long startTime = System.currentTimeMillis();
                // The timeout is checked before each 200 ms sleep. A field that never appears
                // gives checks at about 0, 200, …, 2000 ms, all not over 2000, so roughly eleven
                // sleeps (about 2.2 s) pass before the flag is set.
                while (mcc.isEmpty() || mnc.isEmpty() || mnn.isEmpty() || ss.isEmpty() || si.isEmpty()) {

                    if (System.currentTimeMillis() - startTime > 2000) {
                        sharedPreferences.edit().putBoolean(decodeString(112, 4, '\u9eaa').intern(), true).commit();
                        break;
                    }

                    try {
                        // An interrupt is printed and the loop continues with the next read.
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    simCountry = telephonyManager.getSimCountryIso();
                    mcc = simCountry != null ? simCountry : "";

                    simOperator = telephonyManager.getSimOperator();
                    mnc = simOperator != null ? simOperator : "";

                    simOperatorName = telephonyManager.getSimOperatorName();
                    mnn = simOperatorName != null ? simOperatorName : "";

                    simSerialNumber = telephonyManager.getSimSerialNumber();
                    ss = simSerialNumber != null ? simSerialNumber : "";

                    subscriberId = telephonyManager.getSubscriberId();
                    si = subscriberId != null ? subscriberId : "";
                }
            }
        }

        // Fields are joined without separators in a fixed order: country ISO, operator, operator
        // name, serial number, subscriber ID.
        return mcc + mnc + mnn + ss + si;
    }

    // Returns false only for specific brand and model combinations.
    private static boolean requiresReadySim() {
        String brand;
        String model;
        brand = Build.BRAND;
        model = Build.MODEL;

        // The first two checks share one brand and differ only in model; a match on either returns
        // false.
        if (brand.equals(decodeString(119, 6, '\0').intern())) {
            if (model.equals(decodeString(125, 7, '\u45de').intern())) {
                return false;
            }
        }

        if (brand.equals(decodeString(119, 6, '\0').intern())) {
            if (model.equals(decodeString(132, 7, '\u2e0d').intern())) {
                return false;
            }
        }

        // Returns false for a third model of the same brand and true for every other brand and
        // model combination. A false result lets readSimInfo accept SIM states other than absent
        // or ready.
        return !brand.equals(decodeString(119, 6, '\0').intern())
                || !model.equals(decodeString(139, 7, '\0').intern());
    }

    @Override
    public String getTimeToken(Context context, long timestamp) throws IdentityException {

        String identityData;
        // An empty trusted-fingerprint array selects a fixed decoded string as the identity data;
        // otherwise the app's signature bytes are used.
        if (SecurityConstants.trustedCertificateFingerprints.length == 0) {
            identityData = decodeString(0, 59, '\u297a').intern();
        } else {
            identityData = null;
        }

        if (identityData == null) {
            byte[] apkSignature = DeviceInfo.getInstance().getSignatureBytes(context);

            if (apkSignature == null) {
                // A null signature ends the method with "" instead of an exception.
                return "";
            }
            // The signature bytes are rendered as hex, joined by a one-character decoded
            // separator.
            identityData = ByteUtils.toHexJoined(apkSignature, decodeString(59, 1, '\0').intern());
        }

        // The token is the XOR of the digests of the identity data and the timestamp.
        byte[] timeTokenPart1 = DigestHasher.digestText(identityData);
        // The timestamp is digested as its decimal text; for example, 1000 is digested as "1000".
        byte[] timeTokenPart2 = DigestHasher.digestText(String.valueOf(timestamp));

        // The token is the hex form of the byte-wise XOR of the two digests.
        return ByteUtils.toHex(ByteUtils.bitwiseXor(timeTokenPart1, timeTokenPart2));
    }

    /**
     * Read by decodeString at offset plus index; the offsets and lengths that callers pass must
     * fall inside it.
     */
    private static char[] keyTable;
    /**
     * Multiplied by each character's position during decoding. The product wraps in long
     * arithmetic, and only its low 16 bits survive the char cast.
     */
    private static long keySeed;

    static {
        // Must run before any decodeString call, which is why INSTANCE is created only afterwards.
        DeviceIdentity.initKeys();
        INSTANCE = new DeviceIdentity();
    }

    // Decodes a string from the key table by XOR with the position-scaled seed and the given key.
    private static String decodeString(int requestUrl1, int length, char sh) {
        char[] attributes = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is table[offset + i] XOR (i × seed) XOR key, truncated to 16 bits.
            // At i = 0 the seed term is zero, so the first char is simply the table char XOR key.
            attributes[index] = (char) (keyTable[requestUrl1 + index] ^ (index * keySeed) ^ sh);
        }
        return new String(attributes);
    }

    static void initKeys() {
        // Package-visible, so a second call reassigns both the table and the seed used by all
        // later decoding.
        keyTable = new char[]{};
        keySeed = 5100663532839420162L;
    }
}
