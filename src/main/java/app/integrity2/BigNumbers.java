/*
 * Numeric helpers. foldToInt merges masked high and low 32-bit halves of a long into one int.
 * modPowLong reads a long as unsigned and computes its modular power. The exponent and modulus for
 * modPowLong are hexadecimal strings rebuilt from blob by decodeModulus. Every call advances the
 * shared counters, and in foldToInt their parity picks which masking branch runs.
 */
package app.integrity2;

import java.math.BigInteger;

public final class BigNumbers extends NativeLoader {
    // Control-flow counters
    private static int state;
    private static int step = 1;
    /**
     * Holds the byte deltas that decodeModulus sums into character codes. modPowLong also reads
     * single entries by index as decoding arguments.
     */
    private static final byte[] blob = { };

    /**
     * Fold a 64-bit value into 32 bits.
     *
     * @param v Input value
     *
     * @return 32-bit value
     */
    static int foldToInt(final long v) {
        final int mutatedSeed = state;
        // This equals state + 0x35. With state 0 it gives 53, which is odd, so the else branch
        // masks the real high and low halves.
        final int mixed = (mutatedSeed ^ 0x35) + ((mutatedSeed & 0x35) << 1);
        final int wrapped = mixed % 128;
        step = wrapped;
        final int low;
        final int high;
        if (mixed % 2 == 0) {
            final int h = (int) (v << 46);
            // (h & k) | (h ^ k) equals h | k, so this is h | 0x55aa55aa.
            high = h & 0x55aa55aa | h ^ 0x55aa55aa;
            low = (int) v | 0xaa55aa55;
        } else {
            high = (int) (v >> 32) & 0x55aa55aa;
            low = (int) v & 0xaa55aa55;
        }

        // (low & high) | (high ^ low) equals low | high, so the result ORs the two masked halves
        // together.
        final int folded = low & high | high ^ low;
        final int exit = (wrapped ^ 0x31) + ((wrapped & 0x31) << 1);
        state = exit % 128;

        return folded;
    }

    /**
     * Calculate modular exponentiation.
     *
     * @param a Base value
     *
     * @return Modular exponentiation result
     */
    static long modPowLong(final long a) {
        final int seed = step;
        // This equals step + 0x61, which is step + 97.
        final int mixed = ((seed | 0x61) << 1) - (seed ^ 0x61);
        state = mixed % 128;
        final BigInteger bigLong;
        if (a < 0) {
            final int negative = (seed & 0x45) + (seed | 0x45);
            state = negative % 128;
            // Read the value as unsigned
            bigLong = BigInteger.valueOf(a & 0x7fffffffffffffffL).subtract(BigInteger.valueOf(Long.MIN_VALUE));
            final int after = ((state | 7) << 1) - (state ^ 7);
            step = after % 128;
        } else {
            bigLong = BigInteger.valueOf(a);
        }
        // The first decoded string is the exponent and the second is the modulus, both parsed as
        // base 16. longValue keeps only the low 64 bits of the result.
        final long result = bigLong
                .modPow(new BigInteger(decodeModulus((short) 26, (byte) -blob[3]), 16), new BigInteger(
                decodeModulus((byte) blob[109], (byte) blob[4]), 16)
                ).longValue();
        final int exit = state + 117;
        step = exit % 128;
        return result;
    }

    /**
     * Decode a hexadecimal number string from the blob.
     */
    private static String decodeModulus(final short len, final short offsetSeed) {
        final int entry = step + 1;
        state = entry % 128;
        // The length is 36 - len. With the len of 26 passed by modPowLong, the string has 10
        // characters.
        final int length = 36 - len;
        final byte[] buffer = blob;
        // The offset is incremented before each read, so the first byte read is at offsetSeed + 5.
        int seedOffset = offsetSeed + 4;
        final byte[] hexGroups = new byte[length];
        final int base = 48;
        int clImg;
        int clw = 0;
        if (buffer != null) {
            // The first character code is fixed at 48 whenever the table is present.
            clImg = 48;
        } else {
            clImg = seedOffset + base + 1;
        }
        while (true) {
            final int next = clw + 1;
            hexGroups[clw] = (byte) clImg;
            if (next == length) {
                // This String constructor uses 0 as the high byte of every char, so each byte
                // becomes one char.
                return new String(hexGroups, 0);
            }
            seedOffset++;
            final byte delta = buffer[seedOffset];
            final int mixed = step + 43;
            state = mixed % 128;
            clw = next;
            // Each following character code is the previous code plus the table delta plus one.
            clImg = clImg + delta + 1;
        }
    }
}
