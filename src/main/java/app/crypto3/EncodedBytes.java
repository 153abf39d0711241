package app.crypto3;

import app.codec.BitPermutation;
import app.keys.KeyedBase;

/**
 * Wraps encoded bytes for {@link KeyedBase} under a name decoded from an obfuscated string.
 */
final class EncodedBytes extends KeyedBase {
    private static int mixState;
    private static long decodeKey = -2982327669067637216L;
    private static int mixIndex = 1;

    /**
     * Creates an instance for the given bytes.
     *
     * @param encoded encoded bytes
     */
    EncodedBytes(final byte[] encoded) {
        super(decodeString("").intern(), encoded);
    }

    /**
     * Decodes an obfuscated string; the first four decoded chars serve as the key for the rest.
     */
    private static String decodeString(final String encoded) {
        int state = mixState;
        int input;
        mixIndex = (state + 85) % 128;
        int unused = state + 85;
        if (!(!((state + 85) % 2 == 0))) {
            try {
                int unused2 = ((Object[]) null).length;
                input = encoded != null ? 1 : 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            input = encoded != null ? 1 : 0;
        }
        char[] chars = BitPermutation.permute(decodeKey, input != 0 ? encoded.toCharArray() : (char[]) null);
        int index = 4;
        while ((index < chars.length ? 45 : 75) != 75) {
            int j = mixIndex + 29;
            mixState = j % 128;
            int unused3 = j % 2;
            chars[index] = (char) (chars[index] ^ chars[index % 4] ^ ((index - 4) * decodeKey));
            index++;
        }
        String result = new String(chars, 4, chars.length - 4);
        int last = mixIndex + 107;
        mixState = last % 128;
        if (last % 2 != 0) {
            try {
                ((EncodedBytes) null).superHashCode();
                return result;
            } catch (Throwable th) {
                throw th;
            }
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
