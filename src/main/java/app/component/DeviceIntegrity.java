/*
 * Holds the device integrity settings (enabled, strict, verified and check type) plus a
 * ConfigStore, and serves them behind the inherited getFlag() check, which throws
 * AppSecurityException when it returns false. The public constructor passes true to FlagBase and
 * registers the check type with DeviceChecks, while the package-private constructor passes false
 * and sets no fields. The public accessors catch the security exception and fall back: isInstalled
 * parses a value read through AppUtils.requireChannel, while getStatus and getAuthentications wrap
 * false or null in a read-only holder. Every method also advances the shared static counters
 * counterA and counterB and branches on their parity.
 */
package app.component;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

import app.auth5.ConfigStore;
import app.device.CheckType;
import app.device.DeviceChecks;
import app.enums.AppException;
import app.enums.AppSecurityException;
import app.json3.AppUtils;

import org.json.JSONArray;

/**
 * SDK device integrity data model class.
 * <p>
 */
public final class DeviceIntegrity
extends FlagBase<DeviceIntegrity> {

    //  ----------------------------------------------
    //  Static fields (string decoding and branch counters)
    //  ----------------------------------------------

    private static boolean decodeForward = true;

    /**
     * When true, decodeString reads the byte form of data. When false, decodeForward chooses
     * between the char form of text and the codes array.
     */
    private static boolean decodeReversed = true;

    /**
     * Each write to counterA or counterB stores a sum of nonnegative values modulo 128, so both
     * counters stay within 0 to 127.
     */
    private static int counterA = 0;

    private static int counterB = 1;

    /**
     * Lookup table indexed by the shifted input codes in decodeString; each entry minus shift
     * becomes one output char.
     */
    private static char[] alphabet = {};

    private static int shift = 154;

    //  ---------------
    //  Private members
    //  ---------------

    private boolean enabled;

    private boolean strict;

    private boolean verified;

    private CheckType source;

    /**
     * This is the only assignment of store in this class, so the null checks in init and reset
     * pass for every instance.
     */
    private ConfigStore store = new ConfigStore();

    //  ----------------
    //  Private methods
    //  ----------------

    private boolean getEnabled() throws AppSecurityException {
        // Adding 114 and then taking 1 amounts to counterA + 113, so from the starting counterA of
        // 0 this stores 113 in counterB.
        int step = counterA + 114;
        int marker = 1;
        int next = step - 1;
        counterB = next % 128;
        int parity = next % 2;
        String message = decodeString(null, null, 127, "").intern();
        // The flag is checked before enabled is read, so a failed check never exposes the field.
        if (!getFlag()) {
            throw new AppSecurityException(message);
        }
        boolean value = enabled;
        int current = counterB;
        // Doubling (a | b) and subtracting (a ^ b) equals a + b, so this is counterB + 43; for
        // example, 113 becomes 156, which is stored as 28.
        int mixed = ((current | 0x2b) << 1) - (current ^ 0x2b);
        counterA = mixed % 128;
        if ((mixed % 2 == 0 ? 54 : marker) != 54) {
            int trap = 99 / 0;
            return value;
        }
        return value;
    }

    private boolean getStrict() throws AppSecurityException {
        int current = counterA;
        int step = ((current | 0x29) << 1) - (current ^ 0x29);
        counterB = step % 128;
        String message;
        // The parity of counterA + 41 picks the offset: an even step passes 99 and an odd step
        // passes 127.
        if ((step % 2 == 0 ? 75 : 71) != 75) {
            message = decodeString(null, null, 127, "").intern();
        } else {
            message = decodeString(null, null, 99, "").intern();
        }
        if (!getFlag()) {
            throw new AppSecurityException(message);
        }
        boolean value = strict;
        int previous = counterB;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this adds 9 to counterB.
        int next = (previous ^ 9) + ((previous & 9) << 1);
        counterA = next % 128;
        int parity = next % 2;
        return value;
    }

    /**
     * Decodes an encoded string through the {@link #alphabet} lookup table.
     */
    private static String decodeString(int[] codes, String text, int offset, String data) {
        try {
            Object bytesSource = data;
            Object charsSource = text;
            // data is converted to bytes only when it is present, and only the byte path below
            // reads those bytes.
            if (data != null) {
                int step = counterB + 43;
                counterA = step % 128;
                if (step % 2 != 0) {
                    bytesSource = data.getBytes("");
                    ((DeviceIntegrity) null).baseHashCode();
                } else {
                    bytesSource = data.getBytes("");
                }
            }
            byte[] bytes = (byte[]) bytesSource;
            int index = 0;
            if (text != null) {
                int step = counterA + 47;
                counterB = step % 128;
                if (step % 2 == 0) {
                    charsSource = text.toCharArray();
                    int trap = 69 / 0;
                } else {
                    charsSource = text.toCharArray();
                }
            }
            char[] chars = (char[]) charsSource;
            char[] table = alphabet;
            int base = shift;
            // Each of the three paths walks its input from the last element to the first, so
            // output position i is built from input position length - 1 - i.
            if ((decodeReversed ? 1 : 0) != 1) {
                if (decodeForward) {
                    int length = chars.length;
                    char[] result = new char[length];
                    int step = counterB + 43;
                    counterA = step % 128;
                    int parity = step % 2;
                    for (; (index < length ? 53 : 54) != 54; index++) {
                        // The char code minus offset indexes the table; for example, with offset
                        // 127 a code of 130 reads table[3].
                        result[index] = (char) (table[chars[length - 1 - index] - offset] - base);
                    }
                    String decoded = new String(result);
                    int after = counterA + 107;
                    counterB = after % 128;
                    int afterParity = after % 2;
                    return decoded;
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - offset] - base);
                }
                return new String(result);
            }
            int length = bytes.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                int step = counterB + 5;
                counterA = step % 128;
                int parity = step % 2;
                // Bytes are signed, so the offset is added here instead of subtracted; with offset
                // 127, a byte of -1 reads table[126].
                result[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
            }
            return new String(result);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    //  ---------------------------
    //  Class constructors (public)
    //  ---------------------------

    /**
     * Class constructor.
     * <p>
     * @param pEnabled whether device SDK integrity check is enabled/disabled.
     * @param pStrict whether device SDK integrity check is enabled in strict mode.
     * @param pVerified whether device SDK integrity check is verified or not.
     * @param pSource the device source check type selected for SDK integrity check.
     * @param pIdx not used.
     */
    public DeviceIntegrity(
        boolean pEnabled, boolean pStrict, boolean pVerified, CheckType pSource, int pIdx
    ) {
        // Apart from the field setup, the only difference from the package-private constructor is
        // the value passed to FlagBase; pIdx is never read.
        super(true);
        enabled = pEnabled;
        strict = pStrict;
        verified = pVerified;
        // Set check type source
        source = pSource;
        // Besides storing the check type for sameAs, each construction hands it to DeviceChecks.
        DeviceChecks.selectChecker(pSource);
    }

    //  ------------------------------------
    //  Class constructors (package-private)
    //  ------------------------------------

    /**
     * No-argument constructor.
     */
    DeviceIntegrity() {
        super(false);
    }

    //  -------------------------
    //  Public methods (internal)
    //  -------------------------

    /**
     * Initialize SDK integrity validation using specified device context.
     * @param context an application context.
     */
    final void init(Context context) {
        int current = counterB;
        // (a & b) + (a | b) equals a + b, so this is counterB + 77; from counterB = 1 it gives 78.
        int step = (current & 0x4d) + (current | 0x4d);
        int next = step % 128;
        counterA = next;
        int parity = step % 2;
        ConfigStore configStore = store;
        // The expression reduces to configStore != null, so without a store the initialization is
        // skipped and only the counters move.
        if ((configStore != null ? 0 : 1) != 1) {
            next += 46;
            int inner = next - 1;
            counterB = inner % 128;
            int innerParity = inner % 2;
            // Only this call goes through the instance store; validate, reset and
            // getAuthentications call static ConfigStore methods.
            configStore.initialize(context);
            int after = counterB + 84 - 1;
            counterA = after % 128;
            int afterParity = after % 2;
        }
        int last = counterB;
        int end = (last ^ 0x1f) + ((last & 0x1f) << 1);
        counterA = end % 128;
        int endParity = end % 2;
    }

    /**
     * Validate the specified device fields array.
     * @param deviceFields the device fields JSON array.
     * @return {@code true} if valid (i.e. the validation did succeed).
     * @throws AppException in case of invalid call
     */
    final boolean validate(JSONArray deviceFields) throws AppException {
        int step = counterA + 123;
        counterB = step % 128;
        int parity = step % 2;
        String message = decodeString(null, null, 127, "").intern();
        // Unlike the public accessors, validate lets the security exception reach its caller
        // rather than swallowing it.
        if (!getFlag()) {
            throw new AppSecurityException(message);
        }
        boolean valid = ConfigStore.validateFields(deviceFields);
        int after = counterA + 111;
        counterB = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 1) {
            return valid;
        }
        int trap = 73 / 0;
        return valid;
    }

    /**
     * Reset known values and wipe data.
     */
    final void reset() {
        int current = counterB;
        int step = (current & 0x39) + (current | 0x39);
        counterA = step % 128;
        // The branch depends on the parity of counterB + 57, and each branch returns early when
        // store is null.
        if ((step % 2 != 0 ? 45 : 81) != 45) {
            if ((store != null ? 1 : 0) != 1) {
                return;
            }
        } else {
            ConfigStore configStore = store;
            int length = ((Object[]) null).length;
            int marker = configStore != null ? 62 : 41;
            if (marker != 62) {
                return;
            }
        }
        // clear is called on the ConfigStore class rather than through the store field.
        ConfigStore.clear();
        int after = counterB + 101;
        counterA = after % 128;
        int afterParity = after % 2;
    }

    //  --------------------------
    //  Public methods (accessors)
    //  --------------------------

    /**
     * Get whether device SDK integrity check is enabled.<br>
     * When the value is not available, a value read through the given context is used.
     * @param context an application context.
     * @return {@code true} if device SDK integrity check is enabled.
     */
    public final boolean isInstalled(Context context) {
        int current = counterB;
        int step = (current & 0x1f) + (current | 0x1f);
        counterA = step % 128;
        int parity = step % 2;
        boolean isInstalled;
        try {
            // getEnabled throws when the flag check fails, and that case switches to reading the
            // value through the context.
            isInstalled = getEnabled();
            int after = counterB + 40 - 1;
            counterA = after % 128;
            int afterParity = after % 2;
        } catch (AppSecurityException e) {
            try {
                // Boolean.parseBoolean gives true only for a case-insensitive "true", so any other
                // text or a null result counts as not installed.
                isInstalled = Boolean.parseBoolean(AppUtils.requireChannel(context, decodeString(null, null, 127, "").intern()));
            } catch (PackageManager.NameNotFoundException notFound) {
                // A missing package entry is treated the same as a false value.
                isInstalled = false;
            }
        }
        int last = counterB + 9;
        counterA = last % 128;
        int lastParity = last % 2;
        return isInstalled;
    }

    /**
     * Get whether device SDK integrity check is enabled in strict mode.
     * @return a <i>read-only</i> access.<br>
     *          A {@code true} value result indicates strict SDK integrity check is enabled.
     */
    public final fr.welvivik.sdk.c0.c<Boolean> getStatus() {
        int current = counterB;
        int step = (current & 0x6d) + (current | 0x6d);
        counterA = step % 128;
        int parity = step % 2;
        // Starting from false means a failed flag check still returns a read-only holder, and that
        // holder holds false.
        boolean status = false;
        try {
            status = getStrict();
        } catch (AppSecurityException e) {}
        fr.welvivik.sdk.c0.c<Boolean> result = new fr.welvivik.sdk.c0.c<>(status, fr.welvivik.sdk.c0.b.ReadOnly);
        // Set post-increment counters.
        int previous = counterA;
        // Same a + b identity as elsewhere: counterA + 53 goes to counterB.
        int next = (previous ^ 0x35) + ((previous & 0x35) << 1);
        counterB = next % 128;
        int nextParity = next % 2;
        return result;
    }

    /**
     * Get available authentication types map from local configuration.
     * @return a <i>read-only</i> access map of authentication types as keys, and authentication methods as values,
     *          holding {@code null} when not available
     */
    public final fr.welvivik.sdk.c0.c<Map<fr.welvivik.sdk.authentication.e_2, fr.welvivik.sdk.authentication.c>> getAuthentications() {
        int step = counterB + 58 - 1;
        counterA = step % 128;
        int parity = step % 2;
        // It stays null when the flag check fails, and the returned holder then wraps null.
        Map<fr.welvivik.sdk.authentication.e_2, fr.welvivik.sdk.authentication.c> map = null;
        try {
            String message = decodeString(null, null, 127, "").intern();
            if (!getFlag()) {
                throw new AppSecurityException(message);
            }
            // The map comes from a static ConfigStore lookup, not from the store field of this
            // instance.
            map = ConfigStore.getAuthenticationMethods();
            int after = counterB + 94 - 1;
            counterA = after % 128;
            int afterParity = after % 2;
        }
        catch (AppSecurityException e) {
        }
        fr.welvivik.sdk.c0.c<Map<fr.welvivik.sdk.authentication.e_2, fr.welvivik.sdk.authentication.c>> result =
        new fr.welvivik.sdk.c0.c<>(map, fr.welvivik.sdk.c0.b.ReadOnly);
        int previous = counterA;
        int next = ((previous | 0x7d) << 1) - (previous ^ 0x7d);
        counterB = next % 128;
        if ((next % 2 == 0 ? 48 : 72) != 72) {
            int length = ((Object[]) null).length;
            return result;
        }
        return result;
    }

    //  ---------------------------
    //  Public methods (comparison)
    //  ---------------------------

    public final boolean sameAs(DeviceIntegrity obj) {
        int current = counterA;
        // counterA + 19 sets counterB, and the parity of that sum picks the branch that compares
        // enabled.
        int step = current + 19;
        counterB = step % 128;
        boolean sameEnabled;
        if (step % 2 == 0) {
            boolean own = enabled;
            boolean other = obj.enabled;
            int trap = 70 / 0;
            sameEnabled = own == other;
        } else {
            sameEnabled = enabled == obj.enabled;
        }
        boolean sameStrict = false;
        // strict is compared only once enabled matches; the counter updates around that comparison
        // do not affect the result.
        if (sameEnabled) {
            int next = (current & 0x43) + (current | 0x43);
            counterB = next % 128;
            int nextParity = next % 2;
            current += 42;
            int later = current - 1;
            counterB = later % 128;
            int laterParity = later % 2;
            int previous = counterB;
            int checkStep = previous + 25;
            counterA = checkStep % 128;
            int checkParity = checkStep % 2;
            if (strict == obj.strict) {
                int first = previous + 22 - 1;
                counterA = first % 128;
                int firstParity = first % 2;
                int second = ((previous | 0x4b) << 1) - (previous ^ 0x4b);
                counterA = second % 128;
                int secondParity = second % 2;
                sameStrict = true;
            }
        }
        // verified and source are checked last, and source is compared with ==, so both objects
        // must hold the same CheckType reference.
        if (sameStrict && verified == obj.verified) {
            int previous = counterB;
            int checkStep = (previous ^ 0x5f) + ((previous & 0x5f) << 1);
            counterA = checkStep % 128;
            int checkParity = checkStep % 2;
            if (source == obj.source) {
                int last = (previous & 0x59) + (previous | 0x59);
                counterA = last % 128;
                int lastParity = last % 2;
                return true;
            }
        }
        // A mismatch in any of the four fields returns false, and obj must be non-null because its
        // fields are read directly.
        return false;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause; the
        // RuntimeException return type exists only so callers can write throw sneakyThrow(error).
        throw (T) thrown;
    }

    private int baseHashCode() {
        // This calls the superclass hashCode directly.
        return super.hashCode();
    }
}
