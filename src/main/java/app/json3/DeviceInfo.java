/*
 * Static helpers that read device and app facts from the Android framework: OS release, model,
 * manifest meta-data, version code, a telephony id, the Android ID, NFC and fingerprint support,
 * the native library path and a digest of the signing certificate. Each public method also steps
 * the shared static counters stateCounter and flagCounter, keeping them in 0 to 127, and uses
 * their parity to choose between branches. Several framework keys and return values come from
 * decodeString, which XORs characters with decodeKey. Methods such as getImei, hasNfc and
 * getNativeLibraryPath turn a null context into an empty string or false, and getInstance lazily
 * creates the single DefaultDeviceInfo object.
 */
package app.json3;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.Date;

import app.cache2.DeviceIdCache;
import app.digest.DigestHasher;
import fr.welvivik.sdk.SecurityConstants;

/**
 * Provides device and application information.
 */
public abstract class DeviceInfo {
    // Counters stepped by the parity checks in each method.
    private static int stateCounter;

    /**
     * Returns Build.VERSION.RELEASE; the bit arithmetic only steps the counters. v1 reduces to
     * stateCounter & 45 and v2 to stateCounter | 45, so their sum is stateCounter + 45: from
     * stateCounter 1, v1 is 1, v2 is 45, and flagCounter becomes 46.
     */
    public static String getOsVersion() {
        int v1 = (stateCounter | 45) & (stateCounter & 45);
        int v2 = (stateCounter ^ 45) | (stateCounter & 45);
        flagCounter = (v1 + v2) % 128;
        int osVersionCheck = (v1 + v2) % 2;
        String result = Build.VERSION.RELEASE;
        int initState = flagCounter;
        // (a ^ b) + ((a & b) << 1) equals a + b, so stateCounter becomes flagCounter + 9 modulo
        // 128; this identity and its variants (a & b) + (a | b) and ((a | b) << 1) - (a ^ b) recur
        // throughout the class.
        int s1 = (initState ^ 9) + ((initState & 9) << 1);
        stateCounter = s1 % 128;
        int s2 = s1 % 2;
        return result;
    }

    /**
     * Returns false for a null context; otherwise asks the PackageManager whether the system
     * feature named by the decoded constant is present and returns that answer.
     */
    public static boolean hasPackageFeature(Context context) {
        int state = (stateCounter ^ 29) + ((stateCounter & 29) << 1);
        int flag = state % 128;
        flagCounter = flag;
        int parity = state % 2;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            boolean feature = packageManager.hasSystemFeature(decodeString("").intern());
            state = (stateCounter ^ 15) + ((stateCounter & 15) << 1);
            flagCounter = state % 128;
            if (state % 2 != 0) {
                return feature;
            }
            try {
                int length = ((Object[]) null).length;
                return feature;
            } catch (Throwable t) {
                throw t;
            }
        }
        state = (flag ^ 59) + ((flag & 59) << 1);
        stateCounter = state % 128;
        int tailParity = state % 2;
        return false;
    }

    /**
     * Reports whether a FingerprintManager exists and sees hardware; a null context or an API
     * level below 23 gives false without any fingerprint lookup.
     */
    public static boolean hasFingerprintHardware(Context context) {
        int s1 = flagCounter;
        int s2 = (s1 & 77) + (s1 | 77);
        stateCounter = s2 % 128;
        int s3 = s2 % 2;
        boolean detected = false;
        checkContext:
        {
            if (s3 == 0) {
                if (context == null) {
                    break checkContext;
                }
            } else {
                boolean present;
                try {
                    int length = ((Object[]) null).length;
                    present = context != null;
                } catch (Throwable t) {
                    throw t;
                }
                if (!present) {
                    break checkContext;
                }
            }
            // Both FingerprintManager and getSystemService by class exist only from API 23, so
            // older levels skip to the false return below.
            if (Build.VERSION.SDK_INT >= 23) {
                FingerprintManager fpManager = context.getSystemService(FingerprintManager.class);
                if (fpManager != null) {
                    int state = flagCounter;
                    int next = ((state | 11) << 1) - (state ^ 11);
                    stateCounter = next % 128;
                    int parity = next % 2;
                    // A device whose manager reports no hardware leaves detected false.
                    if (fpManager.isHardwareDetected()) {
                        next = flagCounter + 105;
                        stateCounter = next % 128;
                        if (next % 2 == 0) {
                            detected = true;
                        }
                    }
                }
                return detected;
            }
        }
        int state = flagCounter;
        int next = ((state | 67) << 1) - (state ^ 67);
        stateCounter = next % 128;
        if (next % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return false;
            } catch (Throwable t) {
                throw t;
            }
        }
        return false;
    }

    /**
     * Delegates to DeviceIdCache.getInstance().getDeviceId with the same context and flag and
     * returns its int unchanged; both parity branches make the same call.
     */
    public static int getServiceStatus(Context context, boolean debuggable) {
        int flag = (flagCounter & 13) + (flagCounter | 13);
        stateCounter = flag % 128;
        int parity = flag % 2;
        int status;
        if (parity != 0) {
            status = DeviceIdCache.getInstance().getDeviceId(context, debuggable);
            try {
                int crash = 1 / 0;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            status = DeviceIdCache.getInstance().getDeviceId(context, debuggable);
        }
        int state = ((flagCounter | 51) << 1) - (flagCounter ^ 51);
        stateCounter = state % 128;
        if (state % 2 != 0) {
            try {
                ((DeviceInfo) null).superHashCode();
                return status;
            } catch (Throwable t) {
                throw t;
            }
        }
        return status;
    }

    /**
     * Reads the application's own meta-data bundle, requested with GET_META_DATA, and returns the
     * entry for key as normalized text. Returns null when the bundle is absent or lacks the key
     * and an empty string when context is null; a NameNotFoundException from getApplicationInfo
     * reaches the caller.
     */
    public static String getMetaDataValue(Context context, String key) throws PackageManager.NameNotFoundException {
        int flag = flagCounter;
        int s1 = flag + 40 - 1;
        stateCounter = s1 % 128;
        int s2 = s1 % 2;
        if (context != null) {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, so it is
            // checked before the lookup.
            Object metaValue = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (metaValue != null) {
                // toString turns non-string entries such as integers or booleans into text before
                // AppUtils.normalizeText sees them.
                String value = AppUtils.normalizeText(metaValue.toString());
                int state = flagCounter;
                int next = (state & 109) + (state | 109);
                stateCounter = next % 128;
                if (next % 2 != 0) {
                    try {
                        ((DeviceInfo) null).superHashCode();
                        return value;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return value;
            }
            int next = stateCounter + 42 - 1;
            flagCounter = next % 128;
            int parity = next % 2;
            return null;
        }
        // The null-context path returns an empty string, which differs from the null returned for
        // a missing key, so callers can tell the two cases apart.
        flag += 54;
        int next = flag - 1;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            try {
                int crash = 31 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return "";
    }

    /**
     * Returns the package's long version code, not a time, read through PackageInfoCompat from the
     * PackageInfo of this app; a NameNotFoundException gives 0.
     */
    public static long getAppInstallTime(Context context) {
        int state = stateCounter;
        int next = (state ^ 103) + ((state & 103) << 1);
        flagCounter = next % 128;
        int branch = next % 2 == 0 ? 45 : 37;
        try {
            PackageManager packageManager;
            String packageName;
            // Both branches read the same package manager and package name; the branch value 45 or
            // 37 only follows counter parity.
            if (branch != 45) {
                packageManager = context.getPackageManager();
                packageName = context.getPackageName();
            } else {
                packageManager = context.getPackageManager();
                packageName = context.getPackageName();
            }
            return PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Returns AppUtils.isNetworkConnected(context) unchanged; nothing else feeds the result.
     */
    public static boolean isTrustedDevice(Context context) {
        int state = stateCounter + 80 - 1;
        flagCounter = state % 128;
        int parity = state % 2;
        boolean trusted = AppUtils.isNetworkConnected(context);
        int counter = stateCounter;
        int next = (counter & 23) + (counter | 23);
        flagCounter = next % 128;
        int nextParity = next % 2;
        return trusted;
    }

    /**
     * Returns Build.MODEL on either parity branch.
     */
    public static String getDeviceModel() {
        int state = flagCounter;
        int next = (state & 43) + (state | 43);
        stateCounter = next % 128;
        String model;
        if (next % 2 != 0) {
            model = Build.MODEL;
            try {
                ((DeviceInfo) null).superHashCode();
            } catch (Throwable t) {
                throw t;
            }
        } else {
            model = Build.MODEL;
        }

        return model;
    }

    // XOR-decodes a string whose first character is the step for the rest.
    private static final String decodeString(String input) {
        // These counter steps change stateCounter and flagCounter but never the decoded text.
        int state = flagCounter + 105;
        int counter = state % 128;
        stateCounter = counter;
        int parity = state % 2;
        char[] source = null;
        if (input != null) {
            counter += 47;
            flagCounter = counter % 128;
            int inputParity = counter % 2;
            source = input.toCharArray();
        }

        char step = source[0];
        char[] result = new char[source.length - 1];
        for (int i = 1; i < source.length; i++) {
            // Multiplication binds before XOR, so each character is source[i] ^ (i * step) ^
            // decodeKey, and the char cast keeps only the low 16 bits of that long; input index i
            // lands at output index i - 1 because the step character is dropped. For i = 2 and a
            // step of 3, the mask before decodeKey is 6.
            result[i - 1] = (char) (int) (source[i] ^ i * step ^ decodeKey);
        }
        String decoded = new String(result);
        int next = stateCounter + 13;
        flagCounter = next % 128;
        int nextParity = next % 2;
        return decoded;
    }

    /**
     * Returns a telephony device id on API levels below 29 and a decoded constant from 29 on; a
     * null context, a null TelephonyManager or a null id each give an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        int state = flagCounter + 90 - 1;
        stateCounter = state % 128;
        if (state % 2 != 0) {
            try {
                ((DeviceInfo) null).superHashCode();
            } catch (Throwable t) {
                throw t;
            }
            if (context == null) {
                return "";
            }
        } else if (context == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < 29) {
            // TelephonyManager is looked up by a decoded service name and cast, so a null lookup
            // ends in the empty string below.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(decodeString("").intern());
            if (tm == null) {
                int flag = flagCounter;
                int next = ((flag | 73) << 1) - (flag ^ 73);
                stateCounter = next % 128;
                if (next % 2 != 0) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return "";
            }
            String deviceId = tm.getDeviceId();
            if (deviceId == null) {
                return "";
            }
            // Only 14-character ids get a check digit appended; ids of any other length are
            // returned exactly as read.
            if (deviceId.length() == 14) {
                int next = flagCounter + 30 - 1;
                stateCounter = next % 128;
                int parity = next % 2;
                int digitCount = deviceId.length();
                int[] digits = new int[digitCount];
                for (int index = 0; index < digitCount; index++) {
                    // Each character becomes its digit value by subtracting 48, the code of '0',
                    // so '7' gives 7; the first non-digit ends the method with a decoded constant
                    // instead of an id.
                    int ch = deviceId.charAt(index);
                    if (!Character.isDigit(deviceId.charAt(index))) {
                        int counter = stateCounter;
                        int check = ((counter | 75) << 1) - (counter ^ 75);
                        flagCounter = check % 128;
                        if (check % 2 == 0) {
                            String invalid = decodeString("").intern();
                            try {
                                int crash = 34 / 0;
                                return invalid;
                            } catch (Throwable t) {
                                throw t;
                            }
                        }
                        return decodeString("").intern();
                    }
                    digits[index] = ch - 48;
                }
                // Appends the check digit to the 14-digit id.
                int checksum = AppUtils.checksum(digits);
                // The added character is checksum + 48, since ((c | 48) << 1) - (c ^ 48) equals c
                // + 48; a checksum of 7 appends '7', giving a 15-character id.
                deviceId = deviceId + (char) (((checksum | 48) << 1) - (checksum ^ 48));
                int done = stateCounter + 53;
                flagCounter = done % 128;
                int doneParity = done % 2;
                return deviceId;
            }
            return deviceId;
        }
        // From API 29 the method returns the decoded constant without reaching TelephonyManager.
        int next = flagCounter + 85;
        stateCounter = next % 128;
        String value;
        if (next % 2 != 0) {
            value = decodeString("").intern();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            value = decodeString("").intern();
        }
        int flag = flagCounter;
        int end = (flag ^ 89) + ((flag & 89) << 1);
        stateCounter = end % 128;
        if (end % 2 != 0) {
            try {
                int crash = 64 / 0;
                return value;
            } catch (Throwable t) {
                throw t;
            }
        }
        return value;
    }

    /**
     * Returns the decoded constant; it takes no arguments, and the counters only step around the
     * decode.
     */
    public static String getSystemFeatureName() {
        int flag = flagCounter + 79;
        stateCounter = flag % 128;
        int v2 = flag % 2;
        String name = decodeString("").intern();
        int next = flagCounter + 9;
        stateCounter = next % 128;
        int v3 = next % 2;
        return name;
    }

    /**
     * Returns true only when the context is non-null, the package manager reports the decoded
     * system feature and NfcAdapter.getDefaultAdapter gives an adapter; the null-context,
     * missing-feature and missing-adapter paths all return false.
     */
    public static boolean hasNfc(Context context) {
        int state = stateCounter;
        int next = (state ^ 51) + ((state & 51) << 1);
        flagCounter = next % 128;
        int branch = next % 2 == 0 ? 25 : 83;
        checkContext:
        {
            if (branch != 25) {
                if (context != null) {
                    break checkContext;
                }
            } else {
                boolean missing;
                try {
                    int length = ((Object[]) null).length;
                    missing = context == null;
                } catch (Throwable t) {
                    throw t;
                }
                if (!missing) {
                    break checkContext;
                }
            }
            int tail = ((state | 105) << 1) - (state ^ 105);
            flagCounter = tail % 128;
            if (tail % 2 == 0) {
                try {
                    int length = ((Object[]) null).length;
                    return false;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return false;
        }
        checkAdapter:
        {
            // The feature check comes first, so devices without the feature never reach the
            // adapter lookup.
            if (context.getPackageManager().hasSystemFeature(decodeString("").intern())) {
                int check = flagCounter + 20 - 1;
                stateCounter = check % 128;
                if (check % 2 != 0) {
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
                    try {
                        int crash = 3 / 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (adapter == null) {
                        break checkAdapter;
                    }
                } else if (NfcAdapter.getDefaultAdapter(context) == null) {
                    break checkAdapter;
                }
                // Reached only with a non-null adapter; the counter step here does not change the
                // true result.
                int found = flagCounter + 93;
                stateCounter = found % 128;
                if (found % 2 != 0) {
                    try {
                        int length = ((Object[]) null).length;
                        return true;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return true;
            }
        }
        int end = stateCounter + 81;
        flagCounter = end % 128;
        if (end % 2 != 0) {
            return false;
        }
        try {
            int length = ((Object[]) null).length;
            return false;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Passes the context straight to NfcAdapter.getDefaultAdapter, which returns null on devices
     * without NFC, and makes no feature or null-context check as hasNfc does.
     */
    public static NfcAdapter getNfcAdapter(Context context) {
        int s1 = flagCounter + 108 - 1;
        stateCounter = s1 % 128;
        boolean odd = s1 % 2 != 0;

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (odd) {
            try {
                int crash = 99 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return adapter;
    }

    /**
     * Returns the array held in SecurityConstants.supportedFeatures; the counter steps around the
     * read do not affect it.
     */
    public static String[] getStringList() {
        int s1 = flagCounter + 20 - 1;
        stateCounter = s1 % 128;
        int s2 = s1 % 2;
        String[] names = SecurityConstants.supportedFeatures;
        int flag = flagCounter;
        int s3 = (flag & 85) + (flag | 85);
        stateCounter = s3 % 128;
        int s4 = s3 % 2;
        return names;
    }

    /**
     * Reads a Settings.Secure string through the context's ContentResolver, with the key taken
     * from a decoded constant; the context is used without a null check.
     */
    public static String getAndroidId(Context context) {
        int s1 = flagCounter;
        int flag = (s1 & 73) + (s1 | 73);
        stateCounter = flag % 128;
        int parity = flag % 2;

        ContentResolver contentResolver = context.getContentResolver();
        String androidId;
        if (parity == 0) {
            androidId = Settings.Secure.getString(contentResolver, decodeString("").intern());
        } else {
            androidId = Settings.Secure.getString(contentResolver, decodeString("").intern());
            try {
                int crash = 3 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }

        // The return value is the string read above on either parity.
        int next = flagCounter + 55;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            return androidId;
        }
        try {
            int length = ((Object[]) null).length;
            return androidId;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Integer division truncates the millisecond clock toward zero, so 12,345 ms becomes 12
     * seconds.
     */
    public static long getCurrentTimeSeconds() {
        Date date = new Date();
        long result = date.getTime() / 1000L;
        int status = stateCounter + 106 - 1;
        flagCounter = status % 128;
        if (status % 2 != 0) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the application's nativeLibraryDir after AppUtils.normalizeText, or an empty string
     * for a null context.
     */
    public static String getNativeLibraryPath(Context context) {
        int counter = stateCounter;
        int val = counter + 56 - 1;
        flagCounter = val % 128;
        int val1 = val % 2;

        if (val1 == 0) {
            boolean present;
            try {
                int length = ((Object[]) null).length;
                present = context != null;
            } catch (Throwable t) {
                throw t;
            }
            if (!present) {
                int tail = (counter & 81) + (counter | 81);
                flagCounter = tail % 128;
                int tailParity = tail % 2;
                return "";
            }
        } else if (context == null) {
            int tail = (counter & 81) + (counter | 81);
            flagCounter = tail % 128;
            int tailParity = tail % 2;
            return "";
        }

        // getApplicationInfo on the context gives the running app's own info, so no package name
        // lookup or NameNotFoundException is involved.
        ApplicationInfo appInfo = context.getApplicationInfo();
        String libraryPath = AppUtils.normalizeText(appInfo.nativeLibraryDir);
        val = stateCounter + 12 - 1;
        flagCounter = val % 128;
        if (val % 2 != 0) {
            return libraryPath;
        }
        try {
            ((DeviceInfo) null).superHashCode();
            return libraryPath;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Digests a signing certificate with DigestHasher.computeDigest. Below the API cut-off it uses
     * the first entry of the GET_SIGNATURES array; otherwise it reads SigningInfo and uses the
     * last entry of the signing history. Returns null when the package is not found, when the
     * array or history is empty, or when the app has multiple signers.
     */
    public static byte[] getSignatureBytes(Context context) {
        int state = stateCounter + 51;
        flagCounter = state % 128;
        int parity = state % 2;
        Signature signature;
        selected:
        {
            multipleSigners:
            {
                try {
                    // The cut-off depends on counter parity: API 28 on odd, 105 on even;
                    // SigningInfo and GET_SIGNING_CERTIFICATES exist only from API 28.
                    boolean legacy = parity == 0
                            ? Build.VERSION.SDK_INT < 105
                            : Build.VERSION.SDK_INT < 28;
                    if (legacy) {
                        Signature[] signatures = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                                .signatures;
                        if (signatures.length != 0) {
                            signature = signatures[0];
                            break selected;
                        }
                        return null;
                    }
                    SigningInfo signingInfo = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                            .signingInfo;
                    // The signing history describes a single signer's rotation, so apps with
                    // several signers leave through the multipleSigners exit and get null.
                    if (signingInfo.hasMultipleSigners()) {
                        break multipleSigners;
                    }
                    int historyLength = signingInfo.getSigningCertificateHistory().length;
                    // The index below, ~n + ((n & ~0) << 1), equals n - 1: for a history of 3, ~3
                    // is -4 and 3 << 1 is 6, giving index 2; this zero-length check keeps the
                    // index from being -1.
                    if (historyLength == 0) {
                        return null;
                    }
                    // Last entry of the signing history.
                    signature = signingInfo.getSigningCertificateHistory()[~historyLength + ((historyLength & ~0) << 1)];
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
                int next = stateCounter + 80 - 1;
                flagCounter = next % 128;
                int nextParity = next % 2;
                return DigestHasher.computeDigest(signature.toByteArray());
            }
            // Reached only from the multipleSigners break; the two steps leave flagCounter at
            // stateCounter + 107 modulo 128 before null is returned.
            int counter = stateCounter;
            int next = counter + 8 - 1;
            flagCounter = next % 128;
            int nextParity = next % 2;
            next = counter + 107;
            flagCounter = next % 128;
            nextParity = next % 2;
            return null;
        }
        // Reached from the legacy branch through the selected break, carrying the first signature
        // of the array.
        int next = stateCounter + 108 - 1;
        flagCounter = next % 128;
        int nextParity = next % 2;
        return DigestHasher.computeDigest(signature.toByteArray());
    }

    /**
     * Returns the int from com.google.android.gms.common.d_2.q().i(context) unchanged; the
     * counters step before and after the call.
     */
    public static int getPlayServicesAvailability(Context context) {
        int result = (stateCounter & 69) + (stateCounter | 69);
        flagCounter = result % 128;
        int code = result % 2;
        int serviceCode = com.google.android.gms.common.d_2.q().i(context);
        int next = (flagCounter + 92) - 1;
        stateCounter = next % 128;
        int feed = next % 2;
        return serviceCode;
    }

    /**
     * Creates a DefaultDeviceInfo on the first call and returns that same object on later calls.
     */
    public static DeviceInfo getInstance() {
        int state = flagCounter + 1;
        stateCounter = state % 128;
        int parity = state % 2;
        if (instance == null) {
            instance = new DefaultDeviceInfo();
            int next = stateCounter + 112 - 1;
            flagCounter = next % 128;
            int nextParity = next % 2;
        }
        return instance;
    }

    /**
     * Always throws, so the single instance cannot be copied through clone.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Calls Object.hashCode through super, bypassing any override below this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Only the low 16 bits of decodeKey reach decodeString's output, because each XOR result is
     * cast to char.
     */
    private static long decodeKey = -1308776590602523909L;
    /**
     * flagCounter starts at 1 and stateCounter at 0; both stay in 0 to 127 because each update
     * takes a non-negative sum modulo 128.
     */
    private static int flagCounter = 1;
    /**
     * Holds the object getInstance creates; it stays null until the first call.
     */
    private static DeviceInfo instance;
}
