package app.keys;

import app.codec.ModArithmetic;

/**
 * Key entry whose two key bytes are the high and low byte of a numeric id.
 */
public final class IdKeyCipher extends KeyedBase {

    /** Alphabet grid used by the decode routine. */
    private static char[] alphabet = {};

    private static char gridWidth = '\u0002';
    private static int counter;
    private static int step = 1;

    /**
     * Decodes character pairs by their positions in the alphabet grid;
     * equal pairs and a trailing odd character are only shifted by the offset.
     */
    private static String decode(String input, byte offset, int size) {
        char[] src = (input != null) ? input.toCharArray() : null;
        char[] table = alphabet;
        char width = gridWidth;
        char[] tmp = new char[size];
        if (size % 2 != 0) {
            size--;
            tmp[size] = (char) (src[size] - offset);
        }
        if (size > 1) {
            for (int i = 0; i < size; i += 2) {
                int next = counter + 75;
                int nextStep = next % 128;
                step = nextStep;
                char first;
                char second;
                if (next % 2 == 0) {
                    first = src[i];
                    second = src[i >> 0];
                } else {
                    first = src[i];
                    second = src[i + 1];
                }
                if (first == second) {
                    nextStep += 101;
                    counter = nextStep % 128;
                    int parity = nextStep % 2;
                    tmp[i] = (char) (first - offset);
                    tmp[i + 1] = (char) (second - offset);
                    continue;
                }
                int row1 = ModArithmetic.divide(first, width);
                int col1 = ModArithmetic.remainder(first, width);
                int row2 = ModArithmetic.divide(second, width);
                int col2 = ModArithmetic.remainder(second, width);
                if (col1 == col2) {
                    int shifted1 = ModArithmetic.wrapIndex(row1, width);
                    int shifted2 = ModArithmetic.wrapIndex(row2, width);
                    int index1 = ModArithmetic.multiplyAdd(shifted1, col1, width);
                    int index2 = ModArithmetic.multiplyAdd(shifted2, col2, width);
                    tmp[i] = table[index1];
                    tmp[i + 1] = table[index2];
                } else if (row1 != row2) {
                    int index1 = ModArithmetic.multiplyAdd(row1, col2, width);
                    int index2 = ModArithmetic.multiplyAdd(row2, col1, width);
                    tmp[i] = table[index1];
                    tmp[i + 1] = table[index2];
                    int after = step + 63;
                    counter = after % 128;
                    int parity = after % 2;
                } else {
                    int after = step + 83;
                    counter = after % 128;
                    int parity = after % 2;
                    int shifted1 = ModArithmetic.wrapIndex(col1, width);
                    int shifted2 = ModArithmetic.wrapIndex(col2, width);
                    int index1 = ModArithmetic.multiplyAdd(row1, shifted1, width);
                    int index2 = ModArithmetic.multiplyAdd(row2, shifted2, width);
                    tmp[i] = table[index1];
                    tmp[i + 1] = table[index2];
                }
            }
        }
        return new String(tmp);
    }

    private int id;

    public IdKeyCipher(int id) {
        super(decode("", (byte) 45, 4).intern(), null);
        this.id = id;
    }

    @Override
    public final byte[] keyBytes() {
        int current = step;
        int next = current + 100 - 1;
        counter = next % 128;
        int entryParity = next % 2;
        byte[] b = new byte[2];
        int value = id;
        b[0] = (byte) (value >> 8);
        b[1] = (byte) value;
        int after = (current & 0x5f) + (current | 0x5f);
        counter = after % 128;
        int exitParity = after % 2;
        return b;
    }
}
