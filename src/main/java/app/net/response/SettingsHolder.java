/*
 * Registers itself as a RequestHandler for AuthStep.DEFAULT and exposes the single RequestRegistry
 * created with each instance through getRegistry. The constructor also runs the private character
 * decoder once and interns its result without keeping the returned reference. decryptString and
 * getRegistry share the static counters state and decodeState, each writing values the other
 * reads, so the order of calls changes the counter values.
 */
package app.net.response;

import app.auth5.AuthStep;
import app.registry.RequestHandler;
import app.registry.RequestRegistry;

public final class SettingsHolder extends RequestHandler {
    /**
     * Final and created with the instance, so every getRegistry call on one holder hands out the
     * same registry object.
     */
    private final RequestRegistry settings = new RequestRegistry();

    /**
     * Subtracted from every character after shift is added, so each character moves by shift minus
     * decodeOffset overall.
     */
    private static int decodeOffset = 18;
    private static int decodeState = 0;
    private static int state = 1;

    public SettingsHolder(boolean b) {
        super(AuthStep.DEFAULT, b);
        decryptString("", 118, 20, 7, true).intern();
    }

    @Override // app.registry.RequestHandler
    public final RequestRegistry getRegistry() {
        int b = decodeState;
        int i = ((b | 31) << 1) - (b ^ 31);
        state = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        RequestRegistry settings;
        if ((i2 == 0 ? 0 : 1) != 0) {
            settings = this.settings;
        } else {
            settings = this.settings;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        b += 2;
        int i4 = b - 1;
        state = i4 % 128;
        if ((i4 % 2 != 0 ? 1 : i3) != 1) {
            try {
                ((SettingsHolder) null).superHashCode();
                return settings;
            } catch (Throwable e) {
                throw e;
            }
        }
        return settings;
    }

    // Shifts, rotates and optionally reverses the characters of an encoded string.
    private static String decryptString(String source, int shift, int length, int rotation, boolean reverse) {
        Object chars = source;
        int current = state;
        int step = current + 75;
        decodeState = step % 128;
        int parity = step % 2;
        int index = 0;
        // A non-null source is split into chars here; the loop below reads its first length
        // entries, so source has to hold at least length characters.
        if ((source != null ? 0 : 1) == 0) {
            current += 105;
            decodeState = current % 128;
            int sourceParity = current % 2;
            chars = source.toCharArray();
        }
        char[] input = (char[]) chars;
        char[] output = new char[length];
        for (int k = 0; k < length; k++) {
            output[k] = (char) (input[k] + shift);
            output[k] -= decodeOffset;
        }
        // A positive rotation r moves the first r characters to the end: with length 5 and
        // rotation 2, split is 3, copy[0..2) lands at index 3 and copy[2..5) at index 0, so
        // "abcde" becomes "cdeab".
        if ((rotation > 0 ? 38 : 91) == 38) {
            int next = decodeState + 69;
            state = next % 128;
            int rotationParity = next % 2;
            char[] copy = new char[length];
            System.arraycopy(output, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, output, split, rotation);
            System.arraycopy(copy, rotation, output, 0, split);
        }
        // Reversal runs after rotation, so the example above ends as "baedc".
        if ((reverse ? 0 : 1) == 0) {
            int next = decodeState + 75;
            int wrapped = state = next % 128;
            int reverseParity = next % 2;
            char[] reversed = new char[length];
            int after = wrapped + 91;
            decodeState = after % 128;
            int afterParity = after % 2;
            for (; index < length; index++) {
                reversed[index] = output[length - index - 1];
            }
            output = reversed;
        }
        return new String(output);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
