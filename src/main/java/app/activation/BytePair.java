/*
 * Keeps a byte value split into two equal-length shares whose XOR is the value. The one-array
 * constructor fills a second array through a reflectively created object and XORs it into the
 * given array in place, so the caller's array becomes the masked share. The two-array constructor
 * takes shares that are already built. unmask XORs them back into a new array, combine
 * concatenates them, and clear and the static wipe helpers zero arrays.
 */
package app.activation;

import app.codec.BitPermutation;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class BytePair {

    private final byte[] first;
    private final byte[] second;
    private final int size;
    /**
     * Set from the result of xorArrays; when false, unmask returns a copy of the first share
     * without XORing in the second.
     */
    private boolean valid; // If something goes wrong, it wont decrypt

    /**
     * Used by decodeString both as the permutation key and as the factor in its per-character XOR.
     */
    private static long key = -1910134860713241413L;

    /**
     * The given array is kept, not copied, and is overwritten with its XOR against the new second
     * share; clear later zeroes that same caller-owned array.
     */
    public BytePair(final byte[] data) {
        this.first = data;
        this.size = data.length;
        this.second = allocate(size);
        valid = xorArrays(data, second);
    }

    public BytePair(final byte[]
            a, final byte[] b) {
        this.first = a;
        this.second = b;
        this.size = a.length;
        this.valid = true;
    }

    /**
     * A null outer array and null entries are skipped, so mixed arrays can be passed as they are.
     */
    public static void wipeAll(final byte[][] arrays) {
        if (arrays == null) {
            return;
        }
        for (int i = 0, count = arrays.length;
                i < count;
                i++) {
            final byte[] a = arrays[i];
            if (a != null) {
                Arrays.fill(a, (byte) 0);
            }
        }

    }

    public static void wipe(final byte[] arr) {
        if (arr == null) {
            return;
        }
        Arrays.fill(arr, (byte) 0);
    }

    /**
     * The result is first share then second, so size 3 gives 6 bytes: first in 0..2, second in
     * 3..5.
     */
    public final byte[] combine() {
        final ByteBuffer buffer = ByteBuffer.allocate(size << 1); // size*2
        buffer.put(first).put(second);
        return buffer.array();
    }

    /**
     * Copying into a fresh buffer leaves the stored first share unchanged; result and
     * buffer.array() are the same array, so the XOR is visible in what is returned.
     */
    public final byte[] unmask() {
        final ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.put(first);
        final byte[] result = buffer.array();
        if (valid) {
            xorChecked(result, second);
        }

        return buffer.array();
    }

    /**
     * Permutes the characters with key, then XORs each character from index 4 on with one of the
     * first four (index i % 4) and with (i - 4) * key cut to a char; for example index 5 uses
     * res[1] and key * 1. The first four characters are dropped from the returned string.
     */
    private static String decodeString(final String input) {
        char[] temp = input != null ? input.toCharArray() : null;

        char[] res = BitPermutation.permute(key, temp);

        for (int i = 4; i < res.length; i++) {
            res[i] = (char) (res[i] ^ res[i % 4] ^ (i - 4) * key);
        }

        return new String(res, 4, res.length - 4);
    }

    private static byte[] allocate(final int size) {
        final byte[] arr = new byte[size];
        // The array is filled by an instance of a reflectively loaded class
        Object randomReflect;
        try {
            randomReflect = Class.forName(decodeString("").intern()).getDeclaredConstructor().newInstance();
        } catch (final Throwable ex) {
            // Unwrapping the cause lets the exception thrown inside the reflected constructor or
            // method escape, instead of the reflection wrapper.
            final Throwable cause = ex.getCause();
            throw sneakyThrow(cause != null ? cause : ex);
        }
        try {
            Class.forName(decodeString("").intern())
                    .getMethod(decodeString("").intern(), byte[].class)
                    .invoke(randomReflect, arr);

        } catch (final Throwable ex) {
            final Throwable cause = ex.getCause();
            throw sneakyThrow(cause != null ? cause : ex);
        }

        return arr;
    }

    /**
     * (~a & b) | (~b & a) equals a ^ b: 0b1100 and 0b1010 give 0b0110. The result is written into
     * a. If either array is null or the lengths differ, nothing changes and the method returns
     * false.
     */
    private static boolean xorArrays(final byte[] a, final byte[] b) {
        if (!(a == null || b == null)) {
            if (a.length == b.length) {
                for (int i = 0; i < a.length; i++) {
                    final int av = a[i],
                     bv = b[i];
                    a[i] = (byte) ((~av & bv) | (~bv & av));
                }
                return true;
            }
        }
        return false;

    }

    private static boolean xorChecked(final byte[] a, final byte[] b) {
        boolean result = xorArrays(a, b);

        return result;
    }

    /**
     * Zeroes both shares, so the pair can no longer be unmasked afterwards.
     */
    public final void clear() {
        if (first != null) {
            Arrays.fill(first, (byte) 0);
        }
        if (second != null) {
            Arrays.fill(second, (byte) 0);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
