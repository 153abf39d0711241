/*
 * Two hash helpers share the stateIndex and stateOffset counters, whose parity only changes how
 * findHashIndex encodes a found index. findHashIndex keeps a 30-bit rolling hash of the bytes read
 * and tests each new value against every hashArray entry; hashString folds a string's chars into
 * an unmasked 64-bit hash.
 */
package app.integrity2;

import java.io.BufferedInputStream;
import java.io.IOException;

final class RollingHash {
    private static int stateIndex;
    private static int stateOffset = 1;

    // Rolls a hash over the stream bytes; returns a value derived from the index of the first matching hash, or 0.
    public static int findHashIndex(BufferedInputStream input, long[] hashArray) {
        int i = stateOffset;
        int step = ((i | 0x45) << 1) - (i ^ 0x45);
        stateIndex = step % 128;

        long hash = 0L;
        while (true) {
            int currentByte;
            try {
                currentByte = input.read();
            } catch (IOException ignored) {
                return 0;
            }
            if (currentByte == -1) {
                int i2 = stateOffset + 75;
                stateIndex = i2 % 128;
                return 0;
            }
            int i2 = stateOffset + 12 - 1;
            stateIndex = i2 % 128;
            // Each byte shifts in 5 bits and the mask keeps 30, so a byte drops out after six more
            // reads and a match depends only on the last six bytes.
            hash = (hash << 5 ^ (char) currentByte) & 0x3fffffffL;
            int index = 0;
            while (index < hashArray.length) {
                if (hash != hashArray[index]) {
                    // ((i & 1) << 1) + (i ^ 1) is i + 1.
                    index = ((index & 1) << 1) + (index ^ 1);
                    int i3 = stateIndex;
                    int i4 = (i3 ^ 0x6d) + ((i3 & 0x6d) << 1);
                    stateOffset = i4 % 128;
                    continue;
                }
                int i3 = stateOffset;
                int i4 = (i3 & 5) + (i3 | 5);
                stateIndex = i4 % 128;
                // The parity of stateOffset + 5 picks the encoding: a match at index 3 returns 6
                // or 4.
                if (i4 % 2 != 0) {
                    return index << 1;
                }
                return index + 1;
            }
            int i3 = stateIndex + 123;
            stateOffset = i3 % 128;
        }
    }

    public static long hashString(String string) {
        int i = stateOffset;
        int step = i + 28 - 1;
        stateIndex = step % 128;
        long hash = 0L;
        if (string == null) {
            i += 91;
            stateIndex = i % 128;
            return 0L;
        }
        int i3 = 0;
        while (i3 < string.length()) {
            int i4 = stateIndex;
            int i5 = (i4 ^ 0x2d) + ((i4 & 0x2d) << 1);
            stateOffset = i5 % 128;
            char currentChar = string.charAt(i3);
            // i3 + 0x55 - 84 is i3 + 1, one step per char.
            i3 = ((i3 | 0x55) << 1) - (i3 ^ 0x55) - 83 - 1;
            // Bits 27 and up are folded back down; for "ab" the hash is 97, then (97 << 5) ^ 98 =
            // 3138.
            hash = hash << 5 ^ (~0x7ffffffL & hash) >> 27 ^ currentChar;
        }
        int i4 = stateOffset;
        int i5 = ((i4 | 0x73) << 1) - (i4 ^ 0x73);
        stateIndex = i5 % 128;
        return hash;
    }
}
