/*
 * Reverses 16 shift-add-xor rounds on value[0] and value[1] in place with key chars c0 to c3,
 * lowering the round sum c each pass; results wrap at 16 bits.
 */
package app.codec;

public final class TeaDecipher {
    public static void teaDecrypt(char[] value, char c0, char c1, char c2, char c3) {

        char c = 58224;

        for (int i = 0; i < 16; i++) {
            value[1] = (char) (value[1] -
                    ((c + value[0]) ^ ((value[0] << 4) + c2) ^ (value[0] >>> 5) + c3));

            value[0] = (char) (value[0] -
                    (((c + value[1]) ^ ((value[1] << 4) + c0) ^ (value[1] >>> 5) + c1)));

            c = (char) (c - 40503);
        }
    }
}
