/*
 * A KeyHolder with one shared instance that serves three fixed two-byte arrays. getRetry returns
 * the primary array, getKeyBytes the tertiary array and the static getSecondaryKey the secondary
 * array. Each accessor returns a clone, so changes a caller makes to the result never reach the
 * static arrays.
 */
package app.codec6;

import app.crypto.KeyHolder;

public final class KeyStore2 extends KeyHolder {
    private static int state;
    private static final byte[] primaryKey = new byte[]{106, -127};
    private static final byte[] secondaryKey = new byte[]{105, -122};
    private static final byte[] tertiaryKey = new byte[]{106, -126};
    /**
     * Built during class initialization, before the static block runs; getInstance2 hands out this
     * same object.
     */
    private static final KeyStore2 instance = new KeyStore2();
    private static int seed = 1;

    static {
        // With operands 0 and 0x49, this sum is 73, so seed ends as 73 after class loading,
        // overwriting the 1 set on the line above.
        int i = (0 ^ 0x49) + ((0 & 0x49) << 1);
        seed = i % 128;
        int i2 = i % 2;
    }

    public static KeyStore2 getInstance2() {
        int i = seed;
        int i2 = (i ^ 0x73) + ((i & 0x73) << 1);
        state = i2 % 128;
        int i3 = i2 % 2;
        KeyStore2 keyManager = instance;
        int i4 = i + 73;
        state = i4 % 128;
        int i5 = i4 % 2;
        return keyManager;
    }

    public static byte[] getSecondaryKey() {
        int i = state + 31;
        seed = i % 128;
        int i2 = i % 2;
        // A fresh clone is returned, so a caller gets its own two bytes.
        byte[] copy = (byte[]) secondaryKey.clone();
        int i3 = state;
        int i4 = (i3 & 43) + (i3 | 43);
        seed = i4 % 128;
        int i5 = i4 % 2;
        return copy;
    }

    @Override
    public final byte[] getRetry() {
        int i = seed;
        int i2 = (i & 79) + (i | 79);
        state = i2 % 128;
        int n = (i2 % 2 != 0 ? 'C' : 'F');
        if (n != 'F') {
            try {
                ((KeyStore2) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i3 = KeyStore2.seed + 97;
        state = i3 % 128;
        int i4 = i3 % 2;
        // The primary array is cloned only after the counter updates, and a new copy is made on
        // every call.
        return (byte[]) primaryKey.clone();
    }

    @Override
    public final byte[] getKeyBytes() {
        int i = seed;
        int i2 = (i | 71) << 1;
        state = (i2 - (i ^ 71)) % 128;
        int i3 = i2 % 2;
        // The tertiary array is cloned on each call, so a caller never holds the static array
        // itself.
        byte[] copy = (byte[]) tertiaryKey.clone();
        int i4 = state;
        int i5 = (i4 ^ 1) + ((i4 & 1) << 1);
        seed = i5 % 128;
        int n = (i5 % 2 != 0 ? 16 : 'c');
        if (n != 16) {
            try {
                int i6 = 19 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return copy;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
