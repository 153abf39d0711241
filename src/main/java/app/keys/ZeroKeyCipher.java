package app.keys;

import java.util.Arrays;

/**
 * Key entry whose key starts as three zero bytes.
 */
public final class ZeroKeyCipher extends KeyedBase {

    private static int shiftBase = 15;
    private static int counter;
    private static int step = 1;

    public ZeroKeyCipher() {
        super(decode("", 79, 4, 1, false).intern(), new byte[]{0, 0, 0});
    }

    /**
     * Decode the given string into a new String.
     *
     * @param encoded  the input string
     * @param offset   offset added to each character before the base shift is taken off
     * @param count    number of characters to decode
     * @param rotation number of positions to rotate the characters left
     * @param reversed whether to reverse the characters at the end
     * @return the decoded characters as a String
     */
    private static String decode(String encoded, int offset, int count,
            int rotation, boolean reversed) {
        char[] src = null;
        if (encoded != null) {
            src = encoded.toCharArray();
            int next = step + 65;
            counter = next % 128;
            int parity = next % 2;
        }
        char[] buffer = new char[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = (char) (src[i] + offset);
            buffer[i] -= shiftBase;
        }
        if (rotation > 0) {
            char[] tmp = new char[count];
            System.arraycopy(buffer, 0, tmp, 0, count);
            int split = count - rotation;
            System.arraycopy(tmp, 0, buffer, split, rotation);
            System.arraycopy(tmp, rotation, buffer, 0, split);
        }
        if (reversed) {
            int currentStep = step;
            int first = currentStep + 43;
            counter = first % 128;
            int firstParity = first % 2;
            char[] tmp2 = new char[count];
            int second = currentStep + 119;
            counter = second % 128;
            int secondParity = second % 2;
            int index = 0;
            while (index < count) {
                int next = counter + 23;
                step = next % 128;
                if (next % 2 == 0) {
                    tmp2[index] = buffer[count / index * 1];
                    index += 83;
                    continue;
                }
                tmp2[index] = buffer[count - index - 1];
                index++;
            }
            buffer = tmp2;
        }
        return new String(buffer);
    }

    /**
     * Clears bit 0 and sets bit 4 of the second key byte.
     */
    public final void adjustFlags() {
        int next = counter + 72 - 1;
        step = next % 128;
        int entryParity = next % 2;
        getKey()[1] = (byte) (getKey()[1] & 0xfe);
        byte[] buf = getKey();
        byte value = getKey()[1];
        buf[1] = (byte) (value & 0x10 | value ^ 0x10);
        int after = step + 52 - 1;
        counter = after % 128;
        int exitParity = after % 2;
    }

    /**
     * Clears bit 4 and sets bit 0 of the second key byte.
     */
    public final void setFlags() {
        int current = counter;
        int next = ((current | 0x37) << 1) - (current ^ 0x37);
        step = next % 128;
        if (next % 2 == 0) {
            getKey()[1] = (byte) (getKey()[0] & 0x68ae);
            byte[] keyArr = getKey();
            byte value = getKey()[0];
            keyArr[0] = (byte) (value & 0 | value ^ 0);
        } else {
            getKey()[1] = (byte) (getKey()[1] & 0xef);
            getKey()[1] = (byte) (getKey()[1] | 1);
        }
        int after = counter + 3;
        step = after % 128;
        if (after % 2 == 0) {
            int fault = 38 / 0;
        }
    }

    /**
     * Check whether the key is all zeroes.
     *
     * @return true if the key equals 0, 0, 0
     */
    public final boolean isZeroKey() {
        int current = step;
        int next = ((current | 0x5b) << 1) - (current ^ 0x5b);
        counter = next % 128;
        int entryParity = next % 2;
        boolean result = Arrays.equals(getKey(), new byte[]{0, 0, 0});
        int currentCounter = counter;
        int after = (currentCounter & 0x47) + (currentCounter | 0x47);
        step = after % 128;
        int exitParity = after % 2;
        return result;
    }
}
