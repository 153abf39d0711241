package app.codec;

public final class BitPermutation {

    /** Bit-permutation: inputs whose mask bit is set fill output slots 0..3 first, the rest go to slots 4..N. */
    public static char[] permute(long mask, char[] input) {
        char[] result = new char[input.length];
        int head = 0;
        int tail = 4;
        for (int i = 0; i < input.length; i++) {
            boolean bit = (mask >>> i & 1L) == 1L;
            if (bit && head < 4 || tail >= input.length) {
                result[head++] = input[i];
            } else {
                result[tail++] = input[i];
            }
        }
        return result;
    }
}
