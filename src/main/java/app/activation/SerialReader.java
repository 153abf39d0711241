/*
 * Builds a text from an ScmBridge on the given context by polling its status in a loop and
 * appending each value followed by a separator string, until a status of zero ends the loop. The
 * separator comes from the private decode method, which slices the static table and optionally
 * combines, rotates, reverses and shifts the characters.
 */
package app.activation;

import android.content.Context;
import app.crypto2.ScmBridge;
import java.nio.charset.StandardCharsets;

public final class SerialReader {
    public static String readSerial(Context context) {
        ScmBridge bridge = new ScmBridge(context);
        StringBuilder acc = new StringBuilder();
        // The zero status that stops the loop is appended before the break, so the result always
        // ends with "0" once the trailing separator is cut off.
        while (true) {
            int status = bridge.getStatus();
            acc.append(status);
            acc.append(decode(new int[]{}, true, "").intern());
            if (status == 0) {
                break;
            }
        }
        // Drop the separator appended after the last value
        return acc.substring(0, acc.length() - 1);
    }

    // Rebuilds a string from a slice of the static table, optionally mixed with the given bytes,
    // rotated, reversed and shifted
    private static String decode(int[] args, boolean onlyWeek, String fullSerial) {
        // ISO-8859-1 gives one byte per char, so patternBytes[i] lines up with pattern[i];
        // fullSerial must be at least patternLength long.
        byte[] patternBytes = fullSerial == null ? null : fullSerial.getBytes(StandardCharsets.ISO_8859_1);
        // The args order is: start index in table, slice length, value subtracted from each char,
        // and left-rotation offset.
        int serialLength = args[0];
        int patternLength = args[1];
        int variant = args[2];
        int offset = args[3];
        char[] pattern = new char[patternLength];
        System.arraycopy(table, serialLength, pattern, 0, patternLength);
        if (patternBytes != null) {
            char[] sumPattern = new char[patternLength];
            char seed = 0;
            for (int i = 0; i < patternLength; i++) {
                if (patternBytes[i] == 1) {
                    // Each output char is the doubled input plus the bit, minus the previous
                    // output; e.g. 'A' (65), bit 1, seed 0 gives 131.
                    sumPattern[i] = (char) ((pattern[i] << 1) + 1 - seed);
                } else {
                    sumPattern[i] = (char) ((pattern[i] << 1) - seed);
                }
                seed = sumPattern[i];
            }
            pattern = sumPattern;
        }
        if (offset > 0) {
            char[] original = new char[patternLength];
            System.arraycopy(pattern, 0, original, 0, patternLength);
            // This is a left rotation: length 5, offset 2 turns "abcde" into "cdeab"; the offset
            // must not exceed the length.
            System.arraycopy(original, 0, pattern, patternLength - offset, offset);
            System.arraycopy(original, offset, pattern, 0, patternLength - offset);
        }
        if (onlyWeek) {
            char[] reversed = new char[patternLength];
            for (int i2 = 0; i2 < patternLength; i2++) {
                reversed[i2] = pattern[(patternLength - i2) - 1];
            }
            pattern = reversed;
        }
        if (variant > 0) {
            for (int i3 = 0; i3 < patternLength; i3++) {
                pattern[i3] = (char) (pattern[i3] - args[2]);
            }
        }
        return new String(pattern);
    }

    private static char[] table = {'\u0017'};
}
