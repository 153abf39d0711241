/*
 * Reports the device unavailable while KeyguardManager says input is restricted by the keyguard,
 * and available otherwise. The system service name passed to getSystemService is rebuilt at run
 * time by decodeString, which XORs each input char with a stirred key array and three static keys.
 */
package app.device;

import android.app.KeyguardManager;
import android.content.Context;

import app.codec.PairScrambler;

final class KeyguardLockCheck implements DeviceStateCheck {
    private static long longKey;
    private static int intKey;
    private static char charKey = '\u0bf3';

    // Decodes a string constant; the key arrays are stirred by PairScrambler before each character
    private static String decodeString(String first, String second, char keyChar, int offset, String third) {
        char[] chars3 = third != null ? third.toCharArray() : null;
        char[] chars1 = second != null ? second.toCharArray() : null;
        char[] chars2 = first != null ? first.toCharArray() : null;

        // Works on clones so the parsed arrays stay unchanged; the first key char is XORed with
        // keyChar and the third char of the other array is raised by offset before any stirring.
        char[] mixedKey1 = chars1.clone();
        char[] mixedKey2 = chars3.clone();
        mixedKey1[0] ^= keyChar;
        mixedKey2[2] += (char) offset;

        char[] result = new char[chars2.length];

        for (int i = 0; i < result.length; i++) {
            PairScrambler.scramblePair(mixedKey1, mixedKey2, i);
            char value = chars2[i];
            // PairScrambler stirs both arrays again for every i, then one element of the first
            // array is used, cycling indices 3, 0, 1, 2 as i goes 0, 1, 2, 3.
            long decoded = value ^ mixedKey1[(3 + i) % 4] ^ longKey ^ intKey ^ charKey;
            result[i] = (char) decoded;
        }

        return new String(result);
    }

    @Override
    public final boolean isAvailable(Context context) {
        boolean keyguardRestricted = ((KeyguardManager) context.getSystemService(decodeString("", "", '\0', 0, "").intern())).inKeyguardRestrictedInputMode();
        if (keyguardRestricted) {
            return false;
        }
        return true;
    }
}
