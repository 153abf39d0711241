/*
 * Runs a Feistel network over halves l and r with per-round keys k and four 256-entry tables td,
 * storing the two output words in result.
 */
package app.codec;

/** Feistel cipher core. */
public final class Feistel {

    private static void reverse(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = temp;
        }
    }

    public static void feistelDecrypt(int l, int r, boolean enc, int rounds, int[] k, int[][] td, int[] result) {
        int j;
        int temp;

        // Decryption reverses k in place and restores it at the end, so k must not be shared
        // across concurrent calls.
        if (!enc) reverse(k);

        for (int i = 0; i < rounds; i++) {
            temp = r;
            r = l ^ k[i];
            l = ((td[0][r >>> 24] + td[1][r >>> 16 & 0xFF]) ^ td[2][r >>> 8 & 0xFF]) + td[3][r & 0xFF];
            l ^= temp;
        }

        j = l ^ k[k.length - 2];
        r ^= k[k.length - 1];

        if (!enc) reverse(k);

        result[0] = r;
        result[1] = j;
    }
}
