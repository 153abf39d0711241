/*
 * Runs 16 Feistel rounds with substitute as the round function over four chars read as two 32-bit
 * words, then mixes in keys[16] and keys[17] and writes the swapped halves back.
 */
package app.codec;

public final class RoundCipher {
    public static int substitute(int v) {
        return ((CardException.Tables.sboxes[0][v >>> 24] + CardException.Tables.sboxes[1][v >>> 16 & 0xff]
                ^ CardException.Tables.sboxes[2][v >>> 8 & 0xff]) + CardException.Tables.sboxes[3][v & 0xff]);
    }

    public static void reverse(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int temp = keys[i];
            keys[i] = keys[keys.length - i - 1];
            keys[keys.length - i - 1] = temp;
        }
    }

    public static int[] decryptBlock(char[] data, int[] keys, boolean reverseDir) {
        // Chars are unsigned, so data[0]=0x0001 and data[1]=0x0002 give 0x00010002.
        int s = (data[0] << 16) + data[1];
        int d = (data[2] << 16) + data[3];

        // When reverseDir is false, keys is flipped in place and then restored at the end.
        if (!reverseDir) reverse(keys);

        for (int i = 0; i < 16; i++) {
            int sal = s ^ keys[i];
            s = d ^ substitute(sal);
            d = sal;
        }

        int sTmp = s ^ keys[16];
        int dTmp = keys[17] ^ d;

        int[] result = {dTmp, sTmp};

        data[0] = (char)(dTmp >>> 16);
        data[1] = (char)dTmp;
        data[2] = (char)(sTmp >>> 16);
        data[3] = (char)sTmp;

        if (!reverseDir) reverse(keys);

        return result;
    }
}
