/*
 * Validates text by normalizing it with AppUtils.normalizeText and matching it against a regular
 * expression that decodeString builds from an encoded string. The parity of the shared lastState
 * counter picks one of two parameter sets for that decode. decodeString shifts each character,
 * rotates the array and can reverse it, stepping lastState and stateCounter as it goes.
 */
package app.json3;

public final class ValueValidator {
    /**
     * Subtracted from every character after shift1 is added.
     */
    private static int decodeShift = 13;
    private static int lastState;
    private static int stateCounter = 1;

    // Checks the normalized text against an encoded pattern.
    public static boolean isValidFormat(String text) {
        // lastState + 67 decides the set: from lastState 0, next is 67, odd, so check is 4 and the
        // pattern decodes with shift1 82, length 15 and rotation 15; an even sum uses 127, 102 and
        // 118.
        int state = lastState;
        int next = (state & 67) + (state | 67);
        stateCounter = next % 128;
        int check = next % 2 == 0 ? 83 : 4;

        boolean matches;
        if (check != 83) {
            matches = AppUtils.normalizeText(text)
                    .matches(decodeString("", 82, 15, 15, true).intern());
        } else {
            matches = AppUtils.normalizeText(text)
                    .matches(decodeString("", 127, 102, 118, true).intern());
        }

        // String.matches needs the whole normalized string to fit the pattern, so partial matches
        // give false.
        if (!matches) {
            int fail = lastState + 102 - 1;
            stateCounter = fail % 128;
            if (fail % 2 != 0) return false;
            try {
                int length = ((Object[]) null).length;
                return false;
            } catch (Throwable t) {
                throw t;
            }
        }

        int last = lastState;
        int pass = (last & 119) + (last | 119);
        stateCounter = pass % 128;
        if (pass % 2 != 0) {
            return true;
        }
        try {
            int length = ((Object[]) null).length;
            return true;
        } catch (Throwable t) {
            throw t;
        }
    }

    // Shifts, rotates and optionally reverses the encoded characters.
    private static String decodeString(String s, int shift1, int length, int shift2, boolean flip) {
        char[] source = null;
        if (s != null) {
            int state = stateCounter + 17;
            lastState = state % 128;
            int parity = state % 2;
            source = s.toCharArray();
        }
        char[] output = new char[length];
        int start = 0;

        for (int i = 0; i < length; i++) {
            int state = stateCounter + 53;
            lastState = state % 128;
            int parity = state % 2;

            // Each character moves by shift1 - decodeShift: with shift1 82 and decodeShift 13, a
            // character rises by 69.
            output[i] = (char) (source[i] + shift1);
            output[i] -= decodeShift;
        }

        // The copies rotate left by shift2: for length 5 and shift2 2, "abcde" becomes "cdeab";
        // when shift2 equals length, as in the 15 and 15 case, firstPart is 0 and the order stays
        // the same.
        if (shift2 > 0) {
            char[] temp = new char[length];
            System.arraycopy(output, 0, temp, 0, length);

            int firstPart = length - shift2;
            System.arraycopy(temp, 0, output, firstPart, shift2);
            System.arraycopy(temp, shift2, output, 0, firstPart);
        }

        // Reversal writes output[length - start - 1] into flipped[start], so a rotated "cdeab"
        // becomes "baedc".
        if (flip) {
            int state = stateCounter + 75;
            lastState = state % 128;

            char[] flipped;
            if (state % 2 != 0) {
                flipped = new char[length];
                start = 1;
            } else {
                flipped = new char[length];
            }

            for (; start < length; start++) {
                int next = lastState + 39;
                stateCounter = next % 128;
                int mod = next % 2;
                flipped[start] = output[length - start - 1];
            }

            output = flipped;
        }

        return new String(output);
    }
}
